/*
 * Phone timeline screen for a match identified only by its id. It extends the tablet timeline
 * fragment, uses a phone layout and a phone pager adapter, and adds a vertical event control and
 * an arrow chevron. Each time new timeline data arrives through updateData, viewEvents picks the
 * goal and card events and sets the control's end minute from the END_2 event. It then hands those
 * events to the control in reversed order. A tap on either the control or the arrow goes to the
 * single SlidingArrowListener, which can be set at any time.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.galvimex.andbein.abstracts.SlidingArrowListener;
import com.galvimex.andbein.bo.xtralive.BaseEvent;
import com.galvimex.andbein.bo.xtralive.Event;
import com.galvimex.andbein.bo.xtralive.EventType;
import com.galvimex.andbein.bo.xtralive.TimeLine;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.soccer.xtralive.PhoneXtraLiveTimeLinePagerAdapter;
import com.galvimex.andbein.views.FootballEventTimeLineControlVertical;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

import java.util.Collections;
import java.util.List;

public class PhoneXtraLiveSoccerTimeLineFragment extends TabletXtraLiveSoccerTimeLineFragment {

    public FootballEventTimeLineControlVertical mTimeLineFootballControl;
    public ImageView mArrow;


    private SlidingArrowListener mSlidingArrowListener;

    public static PhoneXtraLiveSoccerTimeLineFragment newInstance(long matchId) {
        Bundle bundle = new Bundle();
        bundle.putLong("match_item_id", matchId);


        PhoneXtraLiveSoccerTimeLineFragment fragment = new PhoneXtraLiveSoccerTimeLineFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_soccer_time_line_phone, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // viewEvents writes to this control, so the control must already be looked up by the time
        // updateData runs.
        mTimeLineFootballControl = (FootballEventTimeLineControlVertical) findViewById(R.id.timeLineFootballControl);
        mTimeLineFootballControl.setOnClickListener(mOnClickListener);

        mArrow = (ImageView) findViewById(R.id.arrowChevron);
        mArrow.setOnClickListener(mOnClickListener);

    }

    @Override
    protected void updateData(TimeLine timeLineResult) {
        super.updateData(timeLineResult);
        viewEvents();
    }

    private void viewEvents() {
        // While no timeline has arrived, the control is left unchanged.
        if (mTimeLine != null) {
            List<Event> goals = Stream.of(mTimeLine.getEvents()).filter(new Predicate<BaseEvent>() {
                @Override
                public boolean test(BaseEvent value) {
                    // Keeps goals and the yellow, second-yellow and red card types; every other
                    // event type stays off the vertical control.
                    return value.getEventType().equals(EventType.GOAL) || value.getEventType().equals(EventType.YELLOW_CARD) || value.getEventType().equals(EventType.SECOND_YELLOW_CARD) || value.getEventType().equals(EventType.SECONDYELLOW_CARD) || value.getEventType().equals(EventType.RED_CARD);
                }
            }).map(new Function<BaseEvent, Event>() {
                @Override
                public Event apply(BaseEvent value) {
                    return value instanceof Event ? (Event) value : null;
                }
            }).collect(Collectors.toList());

            // Only the first END_2 event counts, and its minute becomes the end of the control's
            // scale.
            BaseEvent end2 = Stream.of(mTimeLine.getEvents()).filter(new Predicate<BaseEvent>() {
                @Override
                public boolean test(BaseEvent value) {
                    return value.getEventType().equals(EventType.END_2);
                }
            }).findFirst().orElse(null);
            // For example, an END_2 event at minute 94 sets the end time to 94; with no END_2
            // event, the end time defaults to 90.
            mTimeLineFootballControl.setEndTime(end2 != null ? end2.getMinute() : 90);
            // Reverses the order the events had in the timeline list before the control receives
            // them.
            Collections.reverse(goals);
            mTimeLineFootballControl.setEvents(goals);

        }
    }

    /**
     * The control and the arrow share this listener, so either tap makes the same call; while no
     * listener is set, taps do nothing.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mSlidingArrowListener != null) {
                mSlidingArrowListener.onClick();
            }
        }
    };

    @Override
    protected NetcoFragmentPagerAdapter getPagerAdapter() {
        // The adapter is also stored in the inherited mAdapter, not only returned. Its second
        // argument is null, and the match id comes from the inherited mMatchId.
        mAdapter = new PhoneXtraLiveTimeLinePagerAdapter(getChildFragmentManager(), null, mMatchId);
        return mAdapter;
    }

    public void setSlidingArrowListener(SlidingArrowListener mSlidingArrowListener) {
        this.mSlidingArrowListener = mSlidingArrowListener;
    }
}
