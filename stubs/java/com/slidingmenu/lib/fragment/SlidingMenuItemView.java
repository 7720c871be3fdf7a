// Stand-in for the SlidingMenu library's row view (SlidingMenuItemView): the root layout of a sliding
// menu row. Checked and expanded become the drawable states state_checked and state_expanded (for the
// row's and, with duplicateParentState, its children's selectors); even rows set their background to
// level 1 so a level-list background can alternate.
package com.slidingmenu.lib.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SlidingMenuItemView extends LinearLayout {

    private static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    private static final int[] STATE_EXPANDED = {android.R.attr.state_expanded};

    private boolean mChecked;
    private boolean mExpanded;

    public SlidingMenuItemView(Context context) {
        super(context);
    }

    public SlidingMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    public void setExpanded(boolean expanded) {
        if (mExpanded != expanded) {
            mExpanded = expanded;
            refreshDrawableState();
        }
    }

    public void setEven(boolean even) {
        final Drawable background = getBackground();
        if (background != null) {
            background.setLevel(even ? 1 : 0);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] state = super.onCreateDrawableState(extraSpace + 2);
        if (mChecked) {
            mergeDrawableStates(state, STATE_CHECKED);
        }
        if (mExpanded) {
            mergeDrawableStates(state, STATE_EXPANDED);
        }
        return state;
    }
}
