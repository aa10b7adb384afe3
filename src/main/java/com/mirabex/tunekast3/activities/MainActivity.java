/*
 * Builds the station profile and the audio controller, then fills a vertical LinearLayout with the
 * home cells from BlockFactory and makes it the content view. Both fields must be set before
 * addCells runs, because the factory reads the station profile while it binds the current-playing
 * cell. The two getters share these objects with the cells and the tests.
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.mirabex.tunekast3.controllers.AudioServiceController;
import com.mirabex.tunekast3.models.StationProfile;
import com.mirabex.tunekast3.verticalui.BlockFactory;

/**
 * Launcher: shows the vertical home UI's cells in a vertical list.
 */
public class MainActivity extends Activity {

    private StationProfile stationProfile;
    private AudioServiceController audioServiceController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stationProfile = new StationProfile(getResources());
        audioServiceController = new AudioServiceController();

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        new BlockFactory(this).addCells(list);
        setContentView(list);
    }

    public StationProfile getStationProfile() {
        return stationProfile;
    }

    public AudioServiceController getAudioServiceController() {
        return audioServiceController;
    }
}
