/*
 * Builds the home list's three cells. Each one is inflated from its layout without being attached,
 * given the one shared VerticalUiController, initialized, and then appended. The carousel also
 * gets a CarouselBlockController that points back to this factory, and the current-playing cell
 * gets the activity's StationProfile. Because addCells reads the station profile, MainActivity
 * must set it first.
 */
package com.mirabex.tunekast3.verticalui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;

/**
 * Makes the vertical UI's cells. A local id carries its item type: localId = type * LOCAL_IDS_PER_TYPE + n.
 */
public class BlockFactory {

    /**
     * For example, type 5 with n 12 gives 5012, and getItemTypeFromLocalId(5012) is 5 by integer
     * division. n must stay below 1000 or it spills into the type.
     */
    public static final int LOCAL_IDS_PER_TYPE = 1000;

    private final MainActivity mainActivity;
    private final VerticalUiController verticalUi;

    public BlockFactory(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        this.verticalUi = new VerticalUiController(mainActivity);
    }

    public static int getItemTypeFromLocalId(int localId) {
        return localId / LOCAL_IDS_PER_TYPE;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public VerticalUiController verticalUi() {
        return verticalUi;
    }

    /** Inflates the carousel, current-playing and More cells, in that order, into the list. */
    public void addCells(ViewGroup list) {
        this.<VerticalViewCarouselCell>addCell(R.layout.vertical_view_carousel_cell, list)
                .setCarouselController(new CarouselBlockController(this));
        this.<VerticalViewCurrentPlayingCell>addCell(R.layout.vertical_view_current_playing_cell, list)
                .setDisplayableItem(mainActivity.getStationProfile());
        addCell(R.layout.vertical_view_more_cell, list);
    }

    @SuppressWarnings("unchecked")
    private <T extends VerticalItemView> T addCell(int layout, ViewGroup list) {
        // Because attachToRoot is false, inflate returns the cell's root view itself, which the
        // cast to T needs. The list is used only for layout params. A layout whose root is not the
        // expected class fails with ClassCastException at the caller's use of T.
        T cell = (T) LayoutInflater.from(mainActivity).inflate(layout, list, false);
        // The controller is set before initialize, which is where cells look up their views and
        // may use it.
        cell.setController(verticalUi);
        cell.initialize();
        list.addView(cell);
        return cell;
    }
}
