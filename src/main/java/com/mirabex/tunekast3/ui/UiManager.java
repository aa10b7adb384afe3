/*
 * Gives the theme's fonts and colours, which are read from the context's resources on each call.
 */
package com.mirabex.tunekast3.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.ui.utils.CustomFont;

/**
 * The app's theme from resources: custom fonts by index, colours by id (colour theme_color_ID).
 */
public class UiManager {

    private final Context context;

    public UiManager(Context context) {
        this.context = context;
    }

    public CustomFont getCustomFont(int index) {
        Resources resources = context.getResources();
        // The index selects the same position in two parallel string arrays, the font families and
        // the scales. An index past either array throws ArrayIndexOutOfBoundsException, and a
        // scale string that is not a number throws NumberFormatException.
        return new CustomFont(Typeface.create(resources.getStringArray(R.array.custom_font_families)[index], Typeface.NORMAL),
                Float.parseFloat(resources.getStringArray(R.array.custom_font_scales)[index]));
    }

    public int asColor(int id) {
        // The colour is looked up by built name, so id 100 resolves theme_color_100. If no such
        // colour exists, getIdentifier gives 0 and getColor then throws.
        return context.getColor(context.getResources().getIdentifier("theme_color_" + id, "color", context.getPackageName()));
    }
}
