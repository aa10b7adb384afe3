package com.mirabex.tunekast3.controllers;

/**
 * Home of the current-playing item's contract.
 */
public class CurrentMasterFactory {

    /** What the current-playing cell shows and sends when tapped. */
    public interface CurrentPlayingDisplayableItem {

        String playDisplayableGetCellAtmType();

        String playDisplayableGetCellAtmUrl();

        String playDisplayableGetTitle();

        String playDisplayableGetDescription();

        String playDisplayableGetCellImageUrl();

        String playDisplayableGetCellImageMd5();
    }
}
