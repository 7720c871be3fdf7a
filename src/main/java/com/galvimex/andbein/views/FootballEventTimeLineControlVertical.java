/*
 * Vertical form of the event timeline: the same segment-and-icon rendering runs top to bottom
 * using the layout height, with events always reversed so the latest minute comes first. setEvents
 * first runs checkEventCount to choose between spacing icons by minute and spacing them evenly,
 * then reverses the list and renders it. The inherited pre-draw listener calls this override too,
 * so a call made before layout is retried on the first frame. isManyItems carries the chosen mode
 * from setEvents to viewEvents.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andbein.bo.xtralive.Event;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.master.R;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class FootballEventTimeLineControlVertical extends FootballEventTimeLineControl {

    private boolean isManyItems;

    public FootballEventTimeLineControlVertical(final Context context) {
        super(context);
    }

    public FootballEventTimeLineControlVertical(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FootballEventTimeLineControlVertical(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_football_event_time_line_control_vertical;
    }

    @Override
    public void setEvents(final List<Event> events) {
        mEvents = events;
        checkEventCount();
        // checkEventCount must run before the reverse, because it scans from the start of the list
        // and stops at the first event after minute 45.
        Collections.reverse(mEvents);
        viewEvents();
    }

    @Override
    protected void viewEvents() {
        int h = Math.abs(mEventLayout.getHeight());
        if (h != 0) {
            mEventLayout.removeAllViews();

            mStartTimeTitle.setText("0'");
            mEndTimeTitle.setText(String.valueOf(mEndTime) + "'");

            int itemHeight =
                    getResources().getDimensionPixelSize(R.dimen.xtra_live_time_line_item_event_h);
            final int itemLineH =
                    getResources().getDimensionPixelSize(R.dimen.xtra_live_event_time_line_view_line_h);

            int lastItemPosition = 0;
            int heightLine = 0;
            LinearLayout.LayoutParams leParams;

            // In minute mode, half an item height is reserved; for example, a height of 600 with
            // 40 px items leaves 580 to share across the minutes.
            if (!isManyItems) {
                h = h - itemHeight / 2;
            }
            final float timeIndex = (float) h / mEndTime;

            if (isManyItems) {
                // In even mode, the space left after all icons is split into equal gaps; for
                // example, a height of 600 with 12 events of 40 px gives (600 - 480) / 11 = 10 px
                // with integer division.
                heightLine = (h - mEvents.size() * itemHeight) / (mEvents.size() - 1);
            }

            for (int i = 0; i < mEvents.size(); i++) {
                final Event event = mEvents.get(i);

                LinearLayout line = new LinearLayout(getContext());
                line.setBackgroundColor(Color.WHITE);

                if (!isManyItems) {
                    // Distance from the top is the time left until the end: with end 90 and 6 px
                    // per minute, minute 80 lands at 60 px, minus what is already used above.
                    heightLine = (int) ((mEndTime - event.getMinute()) * timeIndex) - lastItemPosition;

                    // For the last event, if less than one and a half item heights would remain
                    // below it, the segment loses one item height so the icon stays inside the
                    // layout.
                    if (i == mEvents.size() - 1 &&
                            mEndTime * timeIndex - (lastItemPosition + heightLine) < itemHeight * 1.5) {
                        heightLine = heightLine - itemHeight;
                    }
                }
                // A zero or negative height, such as two events in the same minute or no spare
                // room in even mode, adds no segment and leaves the offset unchanged.
                if (heightLine > 0) {
                    leParams = new LinearLayout.LayoutParams(itemLineH, heightLine);
                    line.setLayoutParams(leParams);
                    lastItemPosition = lastItemPosition + heightLine;
                    mEventLayout.addView(line, leParams);
                }

                final View itemView = inflate(getContext(), R.layout.view_xtralive_time_line_event_vertical, null);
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
                // Each icon advances the offset by exactly one item height, unlike the two item
                // widths used horizontally.
                lastItemPosition = lastItemPosition + itemHeight;
            }

            LinearLayout line = new LinearLayout(getContext());
            line.setBackgroundColor(Color.WHITE);

            leParams = new LinearLayout.LayoutParams(itemLineH, LayoutParams.MATCH_PARENT);
            line.setLayoutParams(leParams);
            mEventLayout.addView(line, leParams);
        }
    }

    // Evenly spaced layout when there are many events or too many of them after the first half
    private void checkEventCount() {
        // More than 10 events always selects even spacing. Otherwise count starts at 1 and grows
        // once for each event before the first one after minute 45, and even spacing is chosen
        // when size minus count exceeds 5. For example, 10 events with 3 in the first half give 10
        // - 4 = 6, so spacing is even, while 9 such events give 5, which keeps minute spacing.
        if (mEvents.size() <= 10) {
            int count = 1;
            for (Event event : mEvents) {
                if (event.getMinute() > 45) {
                    break;
                }
                count++;
            }
            if (mEvents.size() - count > 5) {
                isManyItems = true;
            } else {
                isManyItems = false;
            }
        } else {
            isManyItems = true;
        }
    }

}
