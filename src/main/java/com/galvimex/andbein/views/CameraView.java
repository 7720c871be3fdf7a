/*
 * Clickable camera selector tile: a FrameLayout holding one StateImageView, with a background
 * picked from the camera type. XML attributes supply the camera code, type, icon and viewed flag,
 * and they are parsed before initCameraView so the image and background reflect them. setViewed
 * passes the flag to the child image and adds a custom viewed drawable state to the tile, so both
 * can be styled by state-based drawables.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galvimex.andbein.master.R;

public class CameraView extends FrameLayout {

    public static final String CAM00 = "main";

    public static final String MULTICAM = "Multilateral";

    /**
     * These are the values of the camera_type attribute, and each maps to a background in
     * getCameraBackgroundByType. COPTER_CAMERA_TYPE, like any unmatched value, gets the copter
     * background.
     */
    public static final int TOP_CAMERA_TYPE = 1;

    public static final int BOTTOM_CAMERA_TYPE = 2;

    public static final int RIGHT_CAMERA_TYPE = 3;

    public static final int LEFT_CAMERA_TYPE = 4;

    public static final int BOTTOM_LEFT_CAMERA_TYPE = 5;

    public static final int COPTER_CAMERA_TYPE = 6;

    public static final int MULTI_CAMERA_TYPE = 7;

    /**
     * Custom state merged into the drawable state while the tile is marked viewed.
     */
    public static final int STATE_VIEWED[] = {R.attr.state_viewed};

    private StateImageView mImage;
    /**
     * -1 means no type attribute was given, which falls through to the copter background.
     */
    private int mCurrentCameraType = -1;

    /**
     * Opaque red, anti-aliased, centered text paint sized from the micro text dimension; every
     * constructor sets it up the same way.
     */
    private TextPaint mPaint = new TextPaint();

    private boolean mIsViewed;

    private String mCameraCode;

    // Icon read from the attributes, applied once the image view exists
    private int mIconResId = -1;

    /**
     * When built from code no attributes are read, so there is no icon, the tile is not viewed,
     * the type is -1 and the camera code is null.
     */
    public CameraView(Context context) {
        super(context);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.xtra_live_text_size_micro));
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xffff0000);
        initCameraView();
    }

    /**
     * parseAttrs must run before initCameraView, because the image copies the icon and viewed flag
     * when it is created and the background is chosen from the type at that point.
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.xtra_live_text_size_micro));
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xffff0000);
        parseAttrs(context, attrs);
        initCameraView();
    }

    public CameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.xtra_live_text_size_micro));
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xffff0000);
        parseAttrs(context, attrs);
        initCameraView();
    }

    /**
     * The background is set only here, from the type known at construction time; changing the type
     * afterward would not repaint it.
     */
    private void initCameraView() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mImage = new StateImageView(getContext());
        mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mImage.setLayoutParams(lp);
        // -1 is the getResourceId default for a missing camera_icon attribute, and in that case
        // the image stays empty.
        if (mIconResId >= 0) {
            mImage.setImageResource(mIconResId);
        }
        mImage.setViewed(mIsViewed);
        this.addView(mImage);

        setBackgroundResource(getCameraBackgroundByType());
        setClickable(true);
    }

    /**
     * For example, a type of 3 returns the right background, while -1 or 6 both reach the copter
     * default.
     */
    private int getCameraBackgroundByType() {
        switch (mCurrentCameraType) {
            case TOP_CAMERA_TYPE:
                return R.drawable.ic_camera_top_bg;

            case BOTTOM_CAMERA_TYPE:
                return R.drawable.ic_camera_bottom_bg;

            case LEFT_CAMERA_TYPE:
                return R.drawable.ic_camera_left_bg;

            case RIGHT_CAMERA_TYPE:
                return R.drawable.ic_camera_right_bg;

            case BOTTOM_LEFT_CAMERA_TYPE:
                return R.drawable.ic_camera_left_bottom_bg;

            case MULTI_CAMERA_TYPE:
                return R.drawable.ic_camera_mult_bg;
        }
        return R.drawable.ic_camera_copter_bg;
    }

    /**
     * Does nothing when the flag is unchanged. Otherwise it updates the child image first, then
     * calls refreshDrawableState so onCreateDrawableState runs again with the new flag.
     */
    public void setViewed(boolean viewed) {
        if (mIsViewed != viewed) {
            mIsViewed = viewed;
            mImage.setViewed(viewed);
            refreshDrawableState();
        }
    }

    public String getCameraCode() {
        return mCameraCode;
    }

    /**
     * Absent attributes leave the code null, viewed false, and the icon and type at -1. The
     * TypedArray is recycled afterward, as the framework requires.
     */
    private void parseAttrs(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CameraView, 0, 0);
        mCameraCode = a.getString(R.styleable.CameraView_camera_code);
        mIsViewed = a.getBoolean(R.styleable.CameraView_viewed, false);
        mIconResId = a.getResourceId(R.styleable.CameraView_camera_icon, -1);
        mCurrentCameraType = a.getInteger(R.styleable.CameraView_camera_type, -1);
        a.recycle();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so STATE_VIEWED fits when mergeDrawableStates copies it into
        // the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mIsViewed) mergeDrawableStates(drawableState, STATE_VIEWED);
        return drawableState;
    }
}
