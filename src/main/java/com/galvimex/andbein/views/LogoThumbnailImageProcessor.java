/*
 * Picasso transformation that turns a logo into a square thumbnail with rounded corners. The
 * source is scaled, keeping its aspect ratio, so that its longer side is SCALE times the square's
 * side. It is centred on the square and drawn into an intermediate bitmap. That bitmap then fills
 * a rounded rectangle through a shader, drawn over a white rounded rectangle of the same shape.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.galvimex.andbein.master.R;
import com.squareup.picasso.Transformation;

public class LogoThumbnailImageProcessor implements Transformation {

    public final static int SIZE_RATIO = 2;
    public static final float SCALE = 1.3f;

    private Paint mPaint;
    private Paint mShaderPaint;
    private Rect mSrc = new Rect();
    private Rect mDst = new Rect();

    private int mThumbnailRadius;
    private int mSize;

    public LogoThumbnailImageProcessor(final Context context) {
        final Resources resources = context.getResources();
        // Corner radius and square side both come from dimension resources, doubled by SIZE_RATIO.
        mThumbnailRadius = resources.getDimensionPixelSize(R.dimen.image_radius) * SIZE_RATIO;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.WHITE);

        mSize = resources.getDimensionPixelSize(R.dimen.standings_logo_size) * SIZE_RATIO;

        mShaderPaint = new Paint();
        mShaderPaint.setAntiAlias(true);
    }

    @Override
    public Bitmap transform(final Bitmap source) {
        final float ratio = (float) source.getWidth() / source.getHeight();
        int dstW, dstH;
        final float destSize = mSize * SCALE;
        // With mSize 100 and SCALE 1.3, a 200 x 100 source becomes 130 x 65, so it overflows the
        // square sideways and loses its left and right edges.
        if (source.getWidth() > source.getHeight()) {
            dstW = (int) destSize;
            dstH = (int) (destSize / ratio);
        } else {
            dstH = (int) destSize;
            dstW = (int) (destSize * ratio);
        }

        mSrc.left = 0;
        mSrc.top = 0;
        mSrc.bottom = source.getHeight();
        mSrc.right = source.getWidth();

        // Centres the scaled image: in that 130 x 65 case the rectangle runs from -15 to 115
        // across and from 18 to 82 down.
        mDst.left = mSize / 2 - dstW / 2;
        mDst.top = mSize / 2 - dstH / 2;
        mDst.bottom = mSize / 2 + dstH / 2;
        mDst.right = mSize / 2 + dstW / 2;

        Bitmap inputBitmap = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(inputBitmap);
        canvas.drawBitmap(source, mSrc, mDst, mPaint);
        mShaderPaint.setShader(new BitmapShader(
                inputBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap output = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888);
        Canvas canvasTarget = new Canvas(output);

        final int inset = 0;
        // The white fill is drawn first so that transparent parts of the logo show white inside
        // the rounded shape.
        canvasTarget.drawRoundRect(
                new RectF(inset, inset, mSize - inset, mSize - inset),
                mThumbnailRadius, mThumbnailRadius, mPaint);
        canvasTarget.drawRoundRect(
                new RectF(inset, inset, mSize - inset, mSize - inset),
                mThumbnailRadius, mThumbnailRadius, mShaderPaint);

        // Picasso expects the source to be recycled when a different bitmap is returned. The
        // intermediate bitmap is recycled too, since the shader needed it only for the drawing
        // above.
        if (source != output) {
            source.recycle();
        }
        if (inputBitmap != output) {
            inputBitmap.recycle();
        }

        return output;
    }

    /**
     * The cache key is the class name, so every instance yields the same key.
     */
    @Override
    public String key() {
        return this.getClass().getName();
    }

}
