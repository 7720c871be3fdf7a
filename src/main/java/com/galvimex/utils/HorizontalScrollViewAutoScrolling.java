package com.galvimex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A horizontal strip that scrolls itself slowly toward its end and jumps back to the start once
 * the end is shown, like a ticker. pause stops it, resume starts it again.
 */
public class HorizontalScrollViewAutoScrolling extends HorizontalScrollView {

    public static final int STEP_PIXELS = 1;
    public static final long STEP_DELAY_MS = 30;

    /**
     * Rest at each end, and before the first step.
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
            if (canScrollHorizontally(1)) {
                scrollBy(STEP_PIXELS, 0);
                if (!canScrollHorizontally(1)) {
                    delay = END_PAUSE_MS;
                }
            } else if (canScrollHorizontally(-1)) {
                scrollTo(0, 0);
                delay = END_PAUSE_MS;
            }
            postDelayed(this, delay);
        }
    };

    public HorizontalScrollViewAutoScrolling(final Context context) {
        super(context);
    }

    public HorizontalScrollViewAutoScrolling(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollViewAutoScrolling(final Context context, final AttributeSet attrs, final int defStyle) {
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
