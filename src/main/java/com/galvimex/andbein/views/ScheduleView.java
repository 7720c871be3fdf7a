/*
 * Lays out one day of programmes as a horizontal timeline whose width stands for 24 hours.
 * setPrograms inflates one item per Program, tags it with that Program and fills in its texts.
 * onMeasure sizes each tagged item to its duration's share of 48 half-hour cells. onLayout places
 * it by start time and mirrors the axis in right-to-left locales. For today it also checks the
 * item playing now and, when clicks are allowed, lets a tap open the live channel through onClick.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.fr.epg.ProgramDay;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.HomeActivity;
import com.galvimex.utils.CheckableRelativeLayout;

import java.util.Calendar;

public class ScheduleView extends ViewGroup implements View.OnClickListener {
	/**
	 * True only when the last ProgramDay passed in was non-null and reported itself as today; it
	 * gates the now-playing highlight in onLayout.
	 */
	private boolean isToday = false;
	private float mWidthThirtyMinutes; 
	private boolean mIsArabic;
	private ProgramDay mProgram; 
	/**
	 * Set by setPrograms; while false, no item receives the click listener.
	 */
	private boolean isClickable = false;

	public ScheduleView(Context context) {
		super(context);
		init(context);
	}

	public ScheduleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScheduleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mIsArabic = ActivityHelper.isArabic(context);
		Resources resources = context.getResources();
		mWidthThirtyMinutes = resources.getDimension(R.dimen.epg_thirty_min_width);
	}

	public void setPrograms(boolean isClickable, ProgramDay programDay) {
		this.isClickable = isClickable;
		mProgram = programDay;
		isToday = programDay != null && programDay.isToday();
		if (programDay == null) return;
		int j = 0;
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < programDay.program.size(); i++) {
			Program program = programDay.program.get(i);
			CheckableRelativeLayout v = (CheckableRelativeLayout) inflater.inflate(R.layout.item_epg_program, this, false);
			// New items are inserted at index j, ahead of any children from an earlier call, which
			// are pushed past j and removed at the end.
			addView(v, j);
			TextView title = (TextView) v.findViewById(R.id.title);
			TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
			TextView time = (TextView) v.findViewById(R.id.time);
			TextView live = (TextView) v.findViewById(R.id.live);
			subtitle.setVisibility(View.VISIBLE);
			if (program.direct) live.setVisibility(View.VISIBLE);
			else live.setVisibility(View.GONE);
			// Programmes of 15 minutes or less keep only title and time, hiding the live badge
			// even for direct broadcasts.
			if (program.getDuration() <= 15) {
				live.setVisibility(View.GONE);
				subtitle.setVisibility(View.GONE);
			}
			title.setText(program.getTitle());
			subtitle.setText(program.getDescription());
			time.setText(program.getStartTime() + " - " + program.getEndTime());
			// Measure and layout use the Program tag to recognise and place the item; children
			// without it are skipped there.
			v.setTag(program);
			j++;
		}
		// Drops every child from index j on, which removes all items left from the previous
		// programme list.
		if (j <= getChildCount() - 1) removeViews(j, getChildCount() - j);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width, height;
		
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!(child.getTag() instanceof Program)) {
				continue;
			}
			Program program = (Program) child.getTag();
			int hour = program.getHour();
			int minutes = program.getMinutes();
			int duration = program.getDuration();
			// A -1 in hour, minute or duration marks unknown timing; such items are neither
			// measured nor laid out here.
			if (hour == -1 || minutes == -1 || duration == -1) {
				continue;
			}
			int startX, endX;
			width = r - l;
			float endRatio;
			float ratio;
			// In RTL the timeline is mirrored: the program's end is on the left
			if (mIsArabic) {
				// For example, with width 4800 and a 10:00 programme of 60 minutes, startX = 4800
				// - 4800*660/1440 = 2600 and endX = 4800 - 4800*600/1440 = 2800.
				endRatio = getRatio(hour, minutes + duration);
				startX = width - ((int)(width * endRatio));
				
				ratio = getRatio(hour, minutes);
				endX = width - (int) (width * ratio);
			} else {
				ratio = getRatio(hour, minutes);
				startX = (int) (width * ratio);
				
				endRatio = getRatio(hour, minutes + duration);
				endX = (int) (width * endRatio);
			}
			if (isToday) {
				Calendar instance = Calendar.getInstance();
				int pilotMinutes = instance.get(Calendar.MINUTE);
				int pilotHour = instance.get(Calendar.HOUR_OF_DAY);
				
				boolean isInside = false;
				float nowRatio = getRatio(pilotHour, pilotMinutes);
				// The bounds are strict, so at the programme's exact start or end minute it is not
				// marked as playing.
				if (nowRatio > ratio && nowRatio < endRatio) {
					isInside = true;
				}
				
				((CheckableRelativeLayout)child).setChecked(isInside);
				// Only the running item becomes clickable; all others lose their listener, so one
				// set in an earlier layout pass no longer fires.
				if (isClickable && isInside) {
					child.setOnClickListener(this);
					child.setClickable(true);
				} else {
					child.setOnClickListener(null);
					child.setClickable(false);
				}
			} else {
				((CheckableRelativeLayout)child).setChecked(false);
				child.setOnClickListener(null);
			}
			
			// The height comes from onMeasure, which passed the parent's height spec to the child.
			height = child.getMeasuredHeight();
			child.layout(startX, 0, endX, height);
		}
	}
	
	/**
	 * Maps a time of day to a fraction of 1440 minutes, capped at 1. For example, 13:30 gives
	 * 810/1440 = 0.5625, and an end time past midnight is clamped to the far edge.
	 */
	private float getRatio(int hour, int minutes) {
		return Math.min(1f, (hour * 60 + minutes)/1440f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measuredWidth = MeasureSpec.makeMeasureSpec((int) mWidthThirtyMinutes * 48, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (!(v.getTag() instanceof Program)) {
				continue;
			}
			Program program = (Program) v.getTag();
			int hour = program.getHour();
			int minutes = program.getMinutes();
			int duration = program.getDuration();
			if (hour == -1 || minutes == -1 || duration == -1) {
				continue;
			}
			
			float programWidth = mWidthThirtyMinutes * 48;
			// The width is the duration's share of the day: 90 minutes gives 90/1440 = 0.0625 of
			// 48 cells, exactly 3 cells.
			float ratio = getRatio(0, duration);
			v.measure(MeasureSpec.makeMeasureSpec((int) (programWidth * ratio), MeasureSpec.EXACTLY), heightMeasureSpec);
		}
		setMeasuredDimension(measuredWidth, heightMeasureSpec);
	}

	@Override
	public void onClick(View v) {
		try {
			// Whichever item was tapped, the channel comes from the day's first programme; any
			// exception from the lookup or the navigation is printed and swallowed.
			String channelName = Program.getSsoNameByEpg(mProgram.program.get(0).channel);
			HomeActivity.goToLive(getContext(), channelName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
