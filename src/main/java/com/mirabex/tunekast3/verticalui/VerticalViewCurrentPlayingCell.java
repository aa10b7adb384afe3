/*
 * Cell that shows the currently playing item's image; a tap on the cell or on its image broadcasts
 * a navigation intent whose extras all come from the CurrentPlayingDisplayableItem given to
 * setDisplayableItem. The item is read at click time, so replacing it changes what the next tap
 * sends. clearBlockData drops the item, so taps do nothing until a new one is set.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;

public class VerticalViewCurrentPlayingCell extends VerticalItemView {

    private ImageView imageView;
    /**
     * Null before the first setDisplayableItem and after clearBlockData; while it is null, clicks
     * are ignored.
     */
    private CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem;

    public VerticalViewCurrentPlayingCell(Context context) {
        super(context);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayableItem(CurrentMasterFactory.CurrentPlayingDisplayableItem item) {
        this.displayableItem = item;
    }

    @Override
    public void initialize() {

        super.initialize();

        // image view
        imageView = findViewById(R.id.currentMasterImageView);

        // The image is made clickable and gets the same listener below, so a tap on it sends the
        // same broadcast as a tap elsewhere on the cell.
        imageView.setClickable(true);
        setClickable(true);

        OnClickListener itemClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (displayableItem != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.mirabex.WGNIFM.sliderOrCurrentMasterItemClicked");
                    intent.putExtra("action_type", displayableItem.playDisplayableGetCellAtmType());
                    intent.putExtra("action_url", displayableItem.playDisplayableGetCellAtmUrl());
                    intent.putExtra("line1", displayableItem.playDisplayableGetTitle());
                    intent.putExtra("line2", displayableItem.playDisplayableGetDescription());
                    intent.putExtra("img_url", displayableItem.playDisplayableGetCellImageUrl());
                    intent.putExtra("img_md5", displayableItem.playDisplayableGetCellImageMd5());

                    // The analytics event name is added only when an event exists and reports
                    // itself supported.
                    if (analyticsEvent != null && analyticsEvent.supported()) {
                        intent.putExtra("com.mirabex.WGNIFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                    }
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }
        };

        // click listeners
        setOnClickListener(itemClickListener);
        imageView.setOnClickListener(itemClickListener);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public void clearBlockData() {
        super.clearBlockData();
        // Nulling the item is what disables clicks for a recycled cell.
        displayableItem = null;
    }

}
