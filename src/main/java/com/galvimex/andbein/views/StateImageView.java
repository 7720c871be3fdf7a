/*
 * Adds one custom drawable state to an ImageView. setViewed stores the flag and, only when its
 * value changes, asks for the drawable state to be rebuilt; onCreateDrawableState then adds
 * state_viewed while the flag is set.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galvimex.andbein.master.R;

/**
 * ImageView with a "viewed" state: while set, state_viewed is in its drawable state, so a state
 * list drawable can show the viewed look.
 */
public class StateImageView extends ImageView {

    private static final int[] STATE_VIEWED = {R.attr.state_viewed};

    private boolean mIsViewed;

    public StateImageView(Context context) {
        super(context);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewed(boolean viewed) {
        if (mIsViewed != viewed) {
            mIsViewed = viewed;
            refreshDrawableState();
        }
    }

    public boolean isViewed() {
        return mIsViewed;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room for state_viewed.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mIsViewed) {
            mergeDrawableStates(drawableState, STATE_VIEWED);
        }
        return drawableState;
    }
}
