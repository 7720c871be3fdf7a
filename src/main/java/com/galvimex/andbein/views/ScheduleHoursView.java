/*
 * Draws the hour ruler above the programme grid as 48 fixed-width cells, one per half hour of a
 * day. Each cell shows a formatted clock time and is flagged even or odd so alternate cells can
 * look different. init builds all cells once, using the locale direction and the cell width
 * resource. onMeasure sizes each cell to one cell width and the full height. onLayout places cell
 * i at i widths from the left, using the index stored in its tag.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.EvenRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ScheduleHoursView extends ViewGroup {
	/**
	 * Width of one half-hour cell in pixels, read from a dimension resource; both measurement and
	 * layout scale from it.
	 */
	private float mWidthThirtyMinutes;
	private boolean mIsArabic;

	public ScheduleHoursView(Context context) {
		super(context);
		init(context);
	}

	public ScheduleHoursView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScheduleHoursView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mIsArabic = ActivityHelper.isArabic(context);
		Resources resources = context.getResources();
		mWidthThirtyMinutes = resources.getDimension(R.dimen.epg_thirty_min_width);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		SimpleDateFormat format = new SimpleDateFormat(getContext().getString(R.string.results_hour_format));
		// The base time is today with hour and minute set to zero; seconds and milliseconds of the
		// current moment are left as they are.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		long start = calendar.getTimeInMillis();

		for (int i = 0; i < 48; i++) {
			EvenRelativeLayout v = (EvenRelativeLayout) inflater.inflate(R.layout.item_epg_thirty_minute, this, false);
			TextView hour = (TextView) v.findViewById(R.id.hour);
			if (mIsArabic) {
				// Right-to-left labels count backwards: cell 2 gets midnight minus 60 minutes,
				// i.e. 23:00 of the previous day. The largest offset, 47 * 1,800,000 ms =
				// 84,600,000, still fits in an int.
				hour.setText(format.format(start - i * 30 * 60 * 1000).toUpperCase());
			} else {
				hour.setText(format.format(start + i * 30 * 60 * 1000).toUpperCase());
			}
			// onLayout reads this index tag to position the cell, so the order of children does
			// not affect placement.
			v.setTag(i);
			v.setEven(i % 2 == 0);
			addView(v);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != null) {
				int tag = (Integer) child.getTag();
				// Cell i spans [i*w, (i+1)*w) in local coordinates. With w = 100px, tag 3 covers
				// 300..400. Both edges come from the float width, so neighbouring cells share an edge.
				child.layout((int) (tag * mWidthThirtyMinutes), 0, (int) ((tag + 1) * mWidthThirtyMinutes), b - t);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		// Ruler width is 48 cells; the cell width is cut to an int before multiplying, so with
		// 100.6 px cells this gives 4800 rather than 4828.
		int measuredWidth = MeasureSpec.makeMeasureSpec((int) mWidthThirtyMinutes * 48, MeasureSpec.EXACTLY);
		
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			// A child is measured only while its measured height is still zero, to one cell wide
			// and the ruler's measured height.
			if (v.getMeasuredHeight() == 0 || v.getMeasuredHeight() == 0) {
				v.measure(MeasureSpec.makeMeasureSpec((int) mWidthThirtyMinutes, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
			}
		}
		setMeasuredDimension(measuredWidth, heightMeasureSpec);
	}

}
