package com.galvimex.andbein.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.Calendar;

/**
 * The "now" marker of the horizontal schedule: a thin line placed, from the left edge of the day
 * (48 half hours of epg_thirty_min_width), at the current time. Mirrored in Arabic, like the rows.
 */
public class ScheduleDividerView extends View {

    public ScheduleDividerView(Context context) {
        super(context);
        setCurrentDate();
    }

    public ScheduleDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCurrentDate();
    }

    public ScheduleDividerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCurrentDate();
    }

    /**
     * @return minutes elapsed today over the minutes of a day
     */
    static float getNowRatio() {
        final Calendar calendar = Calendar.getInstance();
        return (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) / 1440f;
    }

    /**
     * Moves the marker to the current time.
     */
    public void setCurrentDate() {
        final float dayWidth = 48 * getResources().getDimension(R.dimen.epg_thirty_min_width);
        float ratio = getNowRatio();
        if (ActivityHelper.isArabic(getContext())) {
            ratio = 1f - ratio;
        }
        setTranslationX(dayWidth * ratio);
    }
}
