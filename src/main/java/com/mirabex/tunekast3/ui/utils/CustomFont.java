package com.mirabex.tunekast3.ui.utils;

import android.graphics.Typeface;

/**
 * A theme font: its typeface and the factor its text sizes are scaled by.
 */
public class CustomFont {

    private final Typeface typeface;
    private final float scale;

    public CustomFont(Typeface typeface, float scale) {
        this.typeface = typeface;
        this.scale = scale;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public float getScale() {
        return scale;
    }
}
