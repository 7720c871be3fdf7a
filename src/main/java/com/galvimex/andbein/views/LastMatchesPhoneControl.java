/*
 * Phone variant of the last-matches control that always inflates the phone layout, whatever the
 * tablet resource flag says.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galvimex.andbein.master.R;

public class LastMatchesPhoneControl extends LastMatchesTabletControl {

    public LastMatchesPhoneControl(final Context context) {
        super(context);
    }

    public LastMatchesPhoneControl(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public LastMatchesPhoneControl(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Called from the superclass constructor, so it runs before this class's own initialisation
     * and must not rely on instance fields.
     */
    @Override
    protected int getViewId() {
        return R.layout.view_last_matches_control_phone;
    }

}
