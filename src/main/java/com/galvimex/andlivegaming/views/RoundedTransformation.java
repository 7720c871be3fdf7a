/*
 * Picasso transformation that centre-crops a bitmap to a square, paints it as a circle through a
 * shader, can add a stroked ring, and recycles the source. key() includes the radius, border and
 * colour, so each different setting gets its own entry in Picasso's cache.
 */
package com.galvimex.andlivegaming.views;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops a picture into a circle of the given radius (px), framed by a ring of the given width and
 * colour (no ring for a width of 0).
 */
public class RoundedTransformation implements Transformation {

    private final int radius;
    private final int border;
    private final int color;

    public RoundedTransformation(final int radius, final int border, final int color) {
        this.radius = radius;
        this.border = border;
        this.color = color;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final int size = Math.min(source.getWidth(), source.getHeight());
        // A 200x100 source gives a 100x100 square that starts at x 50.
        final Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        final Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        final float center = size / 2f;
        // The radius is capped at half the square, so a radius of Integer.MAX_VALUE gives the
        // largest circle that fits.
        final float r = Math.min(radius, center);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(center, center, r, paint);

        if (border > 0) {
            final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(border);
            ring.setColor(color);
            // A stroke straddles its path, so moving the path in by half the border keeps the
            // whole ring inside the circle. With r 50 and border 4, the path is at 48 and the ring
            // covers 46 to 50.
            canvas.drawCircle(center, center, r - border / 2f, ring);
        }

        if (square != source) {
            square.recycle();
        }
        // Picasso expects a transformation that returns a new bitmap to recycle the source itself.
        if (output != source) {
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        return "rounded(" + radius + "," + border + "," + color + ")";
    }
}
