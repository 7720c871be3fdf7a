package com.galvimex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that scrolls itself slowly downward and starts over from the top once the end is shown.
 * pause stops it, resume starts it again. Nothing moves while the list fits on screen.
 */
public class AutoScrollListView extends ListView {

    /**
     * Pixels moved per step and the delay between steps.
     */
    public static final int STEP_PIXELS = 1;
    public static final long STEP_DELAY_MS = 40;

    /**
     * How long the list rests at the top and at the bottom before moving on.
     */
    public static final long END_PAUSE_MS = 2000;

    private boolean mPaused = false;

    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            if (mPaused) {
                return;
            }
            long delay = STEP_DELAY_MS;
            if (getAdapter() != null && getChildCount() > 0) {
                if (canScrollVertically(1)) {
                    scrollListBy(STEP_PIXELS);
                    if (!canScrollVertically(1)) {
                        delay = END_PAUSE_MS;
                    }
                } else if (canScrollVertically(-1)) {
                    setSelection(0);
                    delay = END_PAUSE_MS;
                }
            }
            postDelayed(this, delay);
        }
    };

    public AutoScrollListView(final Context context) {
        super(context);
    }

    public AutoScrollListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void pause() {
        mPaused = true;
        removeCallbacks(mScrollStep);
    }

    public void resume() {
        mPaused = false;
        removeCallbacks(mScrollStep);
        postDelayed(mScrollStep, END_PAUSE_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mPaused) {
            resume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollStep);
        super.onDetachedFromWindow();
    }
}
