/*
 * Extends ScrollView so that each scroll change, after the platform has handled it, passes the new
 * left and top offsets to at most one listener; the old offsets are dropped.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to a {@link CustomOnScrollListener}, so that another
 * view can follow it.
 */
public class CustomScrollView extends ScrollView {

    private CustomOnScrollListener mOnScrollListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A new listener replaces the old one, and null stops the reports.
     */
    public void setOnScrollListener(CustomOnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t);
        }
    }
}
