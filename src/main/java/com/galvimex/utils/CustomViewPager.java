/*
 * Wraps a pager with a flag that, when false, makes both touch handlers return false, so a swipe
 * neither starts nor continues; page changes made in code do not go through these handlers.
 */
package com.galvimex.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose swiping can be switched off; setCurrentItem still works.
 */
public class CustomViewPager extends ViewPager {

    private boolean mPagingEnabled = true;

    public CustomViewPager(final Context context) {
        super(context);
    }

    public CustomViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(final boolean enabled) {
        mPagingEnabled = enabled;
    }


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return mPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // Not intercepting while disabled also leaves the touches to the page's own views.
        return mPagingEnabled && super.onInterceptTouchEvent(event);
    }
}
