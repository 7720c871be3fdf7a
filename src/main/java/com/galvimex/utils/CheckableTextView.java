/*
 * Adds a checked flag to a text view and exposes it as a drawable state, so text colour and
 * background selectors can follow it. The flag is read from XML at inflation and later changed
 * through setChecked, which refreshes the drawable state only when the value differs.
 */
package com.galvimex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view with a checked state, shown as the utils_state_checked drawable state (for text
 * colour and background selectors).
 */
public class CheckableTextView extends TextView {

    private static final int[] STATE_CHECKED = {R.attr.utils_state_checked};

    private boolean mChecked;

    /**
     * Without attributes nothing is read and the flag starts false.
     */
    public CheckableTextView(final Context context) {
        super(context);
    }

    public CheckableTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckableTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        // Reads the checked attribute from the CheckableRelativeLayout styleable, so one XML
        // attribute serves both views; a missing attribute gives false.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckableRelativeLayout);
        mChecked = a.getBoolean(R.styleable.CheckableRelativeLayout_utils_state_checked, false);
        a.recycle();
    }

    public void setChecked(final boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    public boolean getChecked() {
        return mChecked;
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is reserved for the single custom state merged below.
        final int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(state, STATE_CHECKED);
        }
        return state;
    }
}
