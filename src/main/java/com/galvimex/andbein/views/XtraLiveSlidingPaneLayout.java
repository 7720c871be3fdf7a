/*
 * SlidingPaneLayout variant whose only change is an overhang size of zero; its constructors pass
 * their arguments straight to the base class.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.util.AttributeSet;

public class XtraLiveSlidingPaneLayout extends SlidingPaneLayout {
    public XtraLiveSlidingPaneLayout(Context context) {
        super(context);
    }

    public XtraLiveSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XtraLiveSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getOverhangSize(Context context) {
        return 0; // Disables Overhang.
    }
}
