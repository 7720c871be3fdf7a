package com.galvimex.andbein.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.Field;

/**
 * The support library's sliding pane layout, with two additions: the sliding can be switched off
 * (enableSliding), and the part of the sliding pane left visible when it is open (the overhang) is
 * given by {@link #getOverhangSize(Context)}, which subclasses may override.
 */
public class SlidingPaneLayout extends android.support.v4.widget.SlidingPaneLayout {

    /** Overhang of the support layout, in dp. */
    private static final int DEFAULT_OVERHANG_SIZE = 32;

    private boolean mSlidingEnabled = true;

    public SlidingPaneLayout(Context context) {
        this(context, null);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverhangSize(getOverhangSize(context));
    }

    /**
     * @return the overhang in pixels
     */
    protected int getOverhangSize(Context context) {
        return (int) (DEFAULT_OVERHANG_SIZE * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The support layout keeps its overhang in a private field set once in its constructor.
     */
    private void setOverhangSize(int size) {
        try {
            final Field field = android.support.v4.widget.SlidingPaneLayout.class.getDeclaredField("mOverhangSize");
            field.setAccessible(true);
            field.setInt(this, size);
        } catch (Exception e) {
            Log.w("SlidingPaneLayout", "overhang size not set", e);
        }
    }

    /**
     * With false, touches no longer open or close the pane (openPane / closePane still do).
     */
    public void enableSliding(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSlidingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSlidingEnabled && super.onTouchEvent(ev);
    }
}
