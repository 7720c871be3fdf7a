/*
 * Holds one even flag and adds it as a drawable state, so a single selector background can stripe
 * rows. The flag comes from XML or from setEven, and each real change refreshes the drawable
 * state.
 */
package com.galvimex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A row that adds the utils_state_even drawable state on even positions, so one selector
 * background can stripe a list.
 */
public class EvenRelativeLayout extends RelativeLayout {

    private static final int[] STATE_EVEN = {R.attr.utils_state_even};

    private boolean mEven;

    /**
     * This constructor reads no attributes, so the row starts as not even.
     */
    public EvenRelativeLayout(final Context context) {
        super(context);
    }

    public EvenRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EvenRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        // Takes the even attribute from the CheckableRelativeLayout styleable; a missing attribute
        // gives false.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckableRelativeLayout);
        mEven = a.getBoolean(R.styleable.CheckableRelativeLayout_utils_state_even, false);
        a.recycle();
    }

    public void setEven(final boolean even) {
        if (mEven != even) {
            mEven = even;
            refreshDrawableState();
        }
    }


    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Reserves one slot for the even state merged below.
        final int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mEven) {
            mergeDrawableStates(state, STATE_EVEN);
        }
        return state;
    }
}
