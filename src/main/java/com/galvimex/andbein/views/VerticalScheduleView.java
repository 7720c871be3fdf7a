/*
 * Lays out one day of programmes top to bottom over a height of 48 half-hour slots. setPrograms
 * reuses existing children by position, inflates only the missing ones, then trims leftovers.
 * onMeasure gives each tagged item the parent's width spec and its duration's share of that
 * height. onLayout places each item by start time. For today it checks the item playing now and,
 * when clicks are allowed, lets a tap open the channel's live stream through onClick.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.fr.epg.ProgramDay;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.HomeActivity;
import com.galvimex.utils.CheckableRelativeLayout;

import java.util.Calendar;

public class VerticalScheduleView extends ViewGroup implements View.OnClickListener {
	private boolean isToday = false;
	/**
	 * Pixel height of one half-hour slot; the full day is 48 of them.
	 */
	private float mHeightThirtyMinutes; 
	private ProgramDay mProgram;
	private boolean isClickable = false;
	
	public VerticalScheduleView(Context context) {
		super(context);
		init(context);
	}
	
	public VerticalScheduleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public VerticalScheduleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		Resources resources = context.getResources();
		mHeightThirtyMinutes = resources.getDimension(R.dimen.epg_thirty_min_height);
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
            // Existing children are reused in place, so each one must already be a
            // CheckableRelativeLayout; a new item is inflated only past the current child count.
            CheckableRelativeLayout v = (CheckableRelativeLayout) getChildAt(i);
            if (v == null) {
                v = (CheckableRelativeLayout) inflater.inflate(R.layout.item_epg_program_phone, this, false);
                addView(v);
            }
            TextView title = (TextView) v.findViewById(R.id.title);
            TextView subtitle = (TextView) v.findViewById(R.id.subtitle);
            TextView time = (TextView) v.findViewById(R.id.time);
            TextView live = (TextView) v.findViewById(R.id.live);
            if (program.direct) live.setVisibility(View.VISIBLE);
            else live.setVisibility(View.GONE);
            title.setText(program.getTitle());
            subtitle.setText(program.getDescription());
            time.setText(program.getStartTime() + " - " + program.getEndTime());
            // Visibility and line limits are reset on every pass because a reused item may still
            // carry settings from a previous programme.
            subtitle.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            int duration = program.getDuration();
            // There are three tiers by minutes. Up to 15 shows a single-line title only. Up to 30
            // keeps one line each for title and subtitle. Longer items allow two lines each.
            if (duration <= 15) {
            	title.setMaxLines(1);
            	subtitle.setVisibility(View.GONE);
            	time.setVisibility(View.GONE);
            	live.setVisibility(View.GONE);
            } else if (duration <= 30) {
            	title.setMaxLines(1);
            	subtitle.setMaxLines(1);
            } else {
            	title.setMaxLines(2);
            	subtitle.setMaxLines(2);
            }
            v.setTag(program);
            j++;
        }
        // Removes children beyond the new count; for example, 12 old items and 9 programmes
        // removes indexes 9 to 11.
        if (j <= getChildCount() - 1) removeViews(j, getChildCount() - j);
	}
	
	/**
	 * Passes straight through to the ViewGroup handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height;
		
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!(child.getTag() instanceof Program)) {
				continue;
			}
			Program program = (Program) child.getTag();
			int hour = program.getHour();
			int minutes = program.getMinutes();
			int duration = program.getDuration();
			if (hour == -1 || minutes == -1 || duration == -1) {
				continue;
			}
			int startY, endY;
			height = b - t;
			float ratio = getRatio(hour, minutes);
			// For example, with height 2400 and a programme at 08:15 lasting 45 minutes, startY =
			// 2400*495/1440 = 825 and endY = 2400*540/1440 = 900.
			startY = (int) (height * ratio);
			
			float endRatio = getRatio(hour, minutes + duration);
			endY = (int) (height * endRatio);
			
			if (isToday) {
				Calendar instance = Calendar.getInstance();
				int pilotMinutes = instance.get(Calendar.MINUTE);
				int pilotHour = instance.get(Calendar.HOUR_OF_DAY);
				
				boolean isInside = false;
				float nowRatio = getRatio(pilotHour, pilotMinutes);
				if (nowRatio > ratio && nowRatio < endRatio) {
					isInside = true;
				}
				
				((CheckableRelativeLayout) child).setChecked(isInside);
				// setOnClickListener also makes the child clickable; the other branches only clear
				// the clickable flag.
				if (isClickable && isInside) {
					child.setOnClickListener(this);
				} else {
					child.setClickable(false);
				}
			} else {
				((CheckableRelativeLayout)child).setChecked(false);
				child.setClickable(false);
			}
			
			// Every item spans the full measured width; only its vertical span depends on time.
			child.layout(0, startY, getMeasuredWidth(), endY);
		}
	}
	
	private float getRatio(int hour, int minutes) {
		return Math.min(1f, (hour * 60 + minutes)/1440f);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int measuredHeight = MeasureSpec.makeMeasureSpec((int) mHeightThirtyMinutes * 48, MeasureSpec.EXACTLY);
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
			
			float programHeight = mHeightThirtyMinutes * 48;
			// The height is the duration's share of the day: 30 minutes gives 30/1440 of 48 slots,
			// exactly one slot.
			float ratio = getRatio(0, duration);
			v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (programHeight * ratio), MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(widthMeasureSpec, measuredHeight);
	}

	@Override
	public void onClick(View v) {
		try {
			// The channel comes from the day's first programme regardless of which item was
			// tapped; exceptions are printed and swallowed.
			String channelName = Program.getSsoNameByEpg(mProgram.program.get(0).channel);
			HomeActivity.goToLive(getContext(), channelName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
