package com.galvimex.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A checkable row that is also striped: the tabs and list rows that need both states.
 */
public class CheckableEvenRelativeLayout extends CheckableRelativeLayout {

    public CheckableEvenRelativeLayout(final Context context) {
        super(context);
    }

    public CheckableEvenRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableEvenRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }
}
