/*
 * Keeps two flags, checked and even, and exposes each as an extra drawable state so selector
 * backgrounds can react to them. The flags are read from XML attributes at inflation, and
 * setChecked, toggle or setEven change them later; each real change calls refreshDrawableState,
 * which makes the framework call onCreateDrawableState again, where the flags are merged in.
 */
package com.galvimex.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A layout that can be checked; checked (and even, for striped lists) show as the
 * utils_state_checked and utils_state_even drawable states.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    private static final int[] STATE_CHECKED = {R.attr.utils_state_checked};
    private static final int[] STATE_EVEN = {R.attr.utils_state_even};

    private boolean mChecked;
    private boolean mEven;

    /**
     * This constructor reads no attributes, so both flags start false.
     */
    public CheckableRelativeLayout(final Context context) {
        super(context);
    }

    public CheckableRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CheckableRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        // Uses this layout's own styleable; a missing attribute gives false, and the TypedArray is
        // recycled once both flags are read.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckableRelativeLayout);
        mChecked = a.getBoolean(R.styleable.CheckableRelativeLayout_utils_state_checked, false);
        mEven = a.getBoolean(R.styleable.CheckableRelativeLayout_utils_state_even, false);
        a.recycle();
    }

    @Override
    public void setChecked(final boolean checked) {
        // An unchanged value skips the drawable-state refresh.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setEven(final boolean even) {
        if (mEven != even) {
            mEven = even;
            refreshDrawableState();
        }
    }


    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        // Asks for two extra slots, one per custom state, because mergeDrawableStates writes into
        // the array the superclass returns and needs room for checked and even at the same time.
        final int[] state = super.onCreateDrawableState(extraSpace + 2);
        if (mChecked) {
            mergeDrawableStates(state, STATE_CHECKED);
        }
        if (mEven) {
            mergeDrawableStates(state, STATE_EVEN);
        }
        return state;
    }
}
