/*
 * Draws a horizontal match timeline in which white line segments and event icons are laid out left
 * to right, each icon placed in proportion to its event's minute within mEndTime. setEvents stores
 * the list, reversing it for Arabic, and renders it with viewEvents. Rendering needs the layout's
 * measured width, so a call made before layout does nothing, and a one-time pre-draw listener
 * renders on the first frame instead. Tapping an icon shows a toast with the event's title and
 * posts the event on the default EventBus. Subclasses can swap the layout through getLayout and
 * override viewEvents.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andbein.bo.xtralive.Event;
import com.galvimex.andbein.bo.xtralive.EventType;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.master.R;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class FootballEventTimeLineControl extends LinearLayout {

    /**
     * End of the timeline in minutes, default 90, shown as the right-hand label and dividing the
     * width into pixels per minute; setEndTime changes it without re-rendering, so a new value
     * shows only on the next viewEvents call.
     */
    protected int mEndTime = 90;

    protected TextView mStartTimeTitle;
    protected TextView mEndTimeTitle;

    protected LinearLayout mEventLayout;
    protected List<Event> mEvents;
    protected boolean isArabic;

    public FootballEventTimeLineControl(final Context context) {
        super(context);
        initView(context);
    }

    public FootballEventTimeLineControl(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FootballEventTimeLineControl(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    protected int getLayout() {
        return R.layout.view_football_event_time_line_control;
    }

    /**
     * Inflates with a null root and then adds the view, so children are looked up on the inflated
     * view. getLayout is called here from the constructor, so an override of it runs before the
     * subclass's own fields are initialised.
     */
    protected void initView(final Context context) {
        isArabic = ActivityHelper.isArabic(context);
        final View view = inflate(context, getLayout(), null);
        mStartTimeTitle = (TextView) view.findViewById(R.id.startTime);
        mEndTimeTitle = (TextView) view.findViewById(R.id.endTime);
        mEventLayout = (LinearLayout) view.findViewById(R.id.eventLayout);

        final ViewTreeObserver obs = mEventLayout.getViewTreeObserver();
        obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Renders only if events were given and nothing has been drawn yet, so an earlier
                // successful setEvents is not repeated.
                if (mEvents != null && mEventLayout.getChildCount() == 0) {
                    viewEvents();
                }
                // Removes itself so it fires only on the first pre-draw; returning true lets that
                // frame draw.
                mEventLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        addView(view);
    }

    public void setEndTime(final int endTime) {
        mEndTime = endTime;

    }

    public void setEvents(final List<Event> events) {
        // mEvents is the caller's list, so the Arabic reverse below reorders that list in place;
        // the right-to-left order matches the mirrored positions computed in viewEvents.
        mEvents = events;
        if (isArabic) {
            Collections.reverse(mEvents);
        }
        viewEvents();

    }

    protected void viewEvents() {
        final int w = mEventLayout.getWidth();
        // A zero width means the layout is not measured yet; the call then does nothing and the
        // pre-draw listener renders later.
        if (w != 0) {
            mEventLayout.removeAllViews();

            mStartTimeTitle.setText("0'");
            mEndTimeTitle.setText(String.valueOf(mEndTime) + "'");

            // Pixels per minute; for example, 900 px over 90 minutes gives 10.
            final float timeIndex = (float) w / mEndTime;
            final int itemWidth =
                    getResources().getDimensionPixelSize(R.dimen.xtra_live_event_time_line_view_item_w);
            final int itemLineH =
                    getResources().getDimensionPixelSize(R.dimen.xtra_live_event_time_line_view_line_h);

            // Running x offset, in pixels, of everything already added: segments plus two item
            // widths per icon.
            int lastItemPosition = 0;
            LinearLayout.LayoutParams leParams;

            for (int i = 0; i < mEvents.size(); i++) {
                final Event event = mEvents.get(i);

                LinearLayout line = new LinearLayout(getContext());
                line.setBackgroundColor(Color.WHITE);

                int widthLine;
                if (isArabic) {
                    // Mirrored position measured from the end: with end 90 and 10 px per minute,
                    // an event at minute 80 sits 100 px from the left, minus the offset already
                    // used.
                    widthLine = (int) ((mEndTime - event.getMinute()) * timeIndex) - lastItemPosition;
                } else {
                    // The segment fills the gap from the current offset to the event's x. For
                    // example, minute 30 at 10 px per minute with offset 0 gives 300 px; a later
                    // minute-45 event after that icon (itemWidth 20, offset 340) gets 110 px.
                    widthLine = (int) (event.getMinute() * timeIndex) - lastItemPosition;
                }

                // For the last event, if less than two item widths would remain after its segment,
                // the segment loses one item width so the icon fits. For example, width 900,
                // offset 700 and minute 88 give 180 px, leaving 20 px, which is under 40, so the
                // segment becomes 160.
                if (i == mEvents.size() - 1 && mEndTime * timeIndex - (lastItemPosition + widthLine) < itemWidth * 2) {
                    widthLine = widthLine - itemWidth;
                }

                leParams = new LinearLayout.LayoutParams(widthLine, itemLineH);
                leParams.setMargins(
                        0,
                        getResources().getDimensionPixelOffset(R.dimen.xtra_live_event_time_line_view_line_margin_top),
                        0, 0);
                line.setLayoutParams(leParams);
                lastItemPosition = lastItemPosition + widthLine;
                mEventLayout.addView(line, leParams);

                // Each icon gets its own listener capturing its event.
                final View itemView = inflate(getContext(), R.layout.view_xtralive_time_line_event, null);
                ImageView iconEvent = (ImageView) itemView.findViewById(R.id.iconEvent);
                iconEvent.setImageResource(getIconByType(event.getEventType()));

                final TextView eventTime = (TextView) itemView.findViewById(R.id.eventTime);
                eventTime.setText(event.getDisplayTime());
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        Toast.makeText(getContext(), event.getTitle(getContext()), Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventBusHelper.EventMessage(event));
                    }
                });
                mEventLayout.addView(itemView);
                lastItemPosition = lastItemPosition + itemWidth * 2;
            }

            // A trailing line of MATCH_PARENT width fills whatever space remains after the last
            // icon; it is added even when the list is empty.
            LinearLayout line = new LinearLayout(getContext());
            line.setBackgroundColor(Color.WHITE);

            leParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemLineH);
            leParams.setMargins(0,
                    getResources().getDimensionPixelSize(R.dimen.xtra_live_event_time_line_view_line_margin_top), 0, 0);
            line.setLayoutParams(leParams);
            mEventLayout.addView(line, leParams);
        }
    }

    /**
     * Both second-yellow constants map to the red card icon, and any type not listed falls back to
     * the highlight icon.
     */
    protected int getIconByType(final EventType eventType) {
        if (eventType.equals(EventType.RED_CARD)) {
            return R.drawable.ic_xtra_live_red_card;
        } else if (eventType.equals(EventType.SECOND_YELLOW_CARD) ||
                eventType.equals(EventType.SECONDYELLOW_CARD)) {
            return R.drawable.ic_xtra_live_red_card;
        } else if (eventType.equals(EventType.YELLOW_CARD)) {
            return R.drawable.ic_xtra_live_yellow_card;
        } else if (eventType.equals(EventType.GOAL)) {
            return R.drawable.ic_xtra_live_goal;
        }
        return R.drawable.ic_match_center_hightlight;
    }

}
