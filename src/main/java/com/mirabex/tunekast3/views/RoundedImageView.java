/*
 * Clips drawing to a rounded rectangle the size of the view before ImageView paints. The image
 * gets the corners, while the background, which View draws before onDraw, is not clipped.
 */
package com.mirabex.tunekast3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that draws its image with rounded corners.
 */
public class RoundedImageView extends ImageView {

    private final Path clip = new Path();
    private float radius = 0;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // invalidate requests a redraw so the new radius shows without waiting for another change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so a size change is picked up. A radius of 0 clips to
        // the plain rectangle.
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
