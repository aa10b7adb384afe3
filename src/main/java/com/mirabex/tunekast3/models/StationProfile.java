/*
 * Reads the weather and traffic URLs and the live item's type, URL, title, description, image URL
 * and image MD5 from string resources. It does a fresh lookup on each call and caches nothing.
 * Through the CurrentPlayingDisplayableItem contract, BlockFactory binds one instance to the
 * current-playing cell, so that cell reads these getters. A missing resource id would fail at
 * compile time through R, not at run time.
 */
package com.mirabex.tunekast3.models;

import android.content.res.Resources;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;

/**
 * The station's settings, from resources; it is also the live item the current-playing cell shows.
 */
public class StationProfile implements CurrentMasterFactory.CurrentPlayingDisplayableItem {

    private final Resources resources;

    /**
     * MainActivity.onCreate passes the activity's Resources, so lookups use that activity's
     * configuration.
     */
    public StationProfile(Resources resources) {
        this.resources = resources;
    }

    public String getWeatherUrl() {
        return resources.getString(R.string.station_weather_url);
    }

    public String getTrafficUrl() {
        return resources.getString(R.string.station_traffic_url);
    }

    @Override
    public String playDisplayableGetCellAtmType() {
        return resources.getString(R.string.station_live_type);
    }

    @Override
    public String playDisplayableGetCellAtmUrl() {
        return resources.getString(R.string.station_live_url);
    }

    @Override
    public String playDisplayableGetTitle() {
        return resources.getString(R.string.station_live_title);
    }

    @Override
    public String playDisplayableGetDescription() {
        return resources.getString(R.string.station_live_description);
    }

    @Override
    public String playDisplayableGetCellImageUrl() {
        return resources.getString(R.string.station_live_image_url);
    }

    @Override
    public String playDisplayableGetCellImageMd5() {
        return resources.getString(R.string.station_live_image_md5);
    }
}
