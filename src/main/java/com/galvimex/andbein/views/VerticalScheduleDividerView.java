package com.galvimex.andbein.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvimex.andbein.master.R;

/**
 * The "now" marker of the vertical (phone) schedule: a thin line placed, from the top of the day
 * (48 half hours of epg_thirty_min_height), at the current time.
 */
public class VerticalScheduleDividerView extends View {

    public VerticalScheduleDividerView(Context context) {
        super(context);
        setCurrentDate();
    }

    public VerticalScheduleDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCurrentDate();
    }

    public VerticalScheduleDividerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCurrentDate();
    }

    /**
     * Moves the marker to the current time.
     */
    public void setCurrentDate() {
        final float dayHeight = 48 * getResources().getDimension(R.dimen.epg_thirty_min_height);
        setTranslationY(dayHeight * ScheduleDividerView.getNowRatio());
    }
}
