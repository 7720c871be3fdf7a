/*
 * Forwards each new vertical scroll position to one optional listener set through setCallbacks;
 * horizontal values are not passed on.
 */
package com.galvimex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells a listener its new vertical position on every scroll.
 */
public class ObservableScrollView extends ScrollView {

    public interface Callbacks {
        void onScrollChanged(int scrollY);
    }

    /**
     * Holds one listener only: a later setCallbacks replaces it, and null stops the calls.
     */
    private Callbacks mCallbacks;

    public ObservableScrollView(final Context context) {
        super(context);
    }

    public ObservableScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCallbacks(final Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the superclass update; t is the new vertical scroll offset in pixels.
        if (mCallbacks != null) {
            mCallbacks.onScrollChanged(t);
        }
    }
}
