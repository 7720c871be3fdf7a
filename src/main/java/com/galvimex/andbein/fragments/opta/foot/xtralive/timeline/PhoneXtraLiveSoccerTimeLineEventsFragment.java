/*
 * Phone variant of the timeline events list. It stores a TimeLine and a view mode in its
 * arguments, inflates a phone layout and builds a phone adapter. The list of events to show
 * reaches it through the getAdapter parameter.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.bo.xtralive.BaseEvent;
import com.galvimex.andbein.bo.xtralive.TimeLine;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.PhoneXtraLiveTimelineEventsAdapter;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.TabletXtraLiveTimelineEventsAdapter;
import com.galvimex.andbein.master.R;

import java.util.List;

public class PhoneXtraLiveSoccerTimeLineEventsFragment extends TabletXtraLiveSoccerTimeLineEventsFragment {

    /**
     * The return type is the general Fragment type, so a caller that needs this class must cast.
     */
    public static Fragment newInstance(TimeLine timeLine, int mode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("time_line", timeLine);
        bundle.putInt("event_view_mode", mode);
        PhoneXtraLiveSoccerTimeLineEventsFragment eventsFragment = new PhoneXtraLiveSoccerTimeLineEventsFragment();
        eventsFragment.setArguments(bundle);
        return eventsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_soccer_time_line_all_event_phone, container, false);
    }

    @Override
    protected TabletXtraLiveTimelineEventsAdapter getAdapter(List<BaseEvent> filterEvents) {
        // Built with getActivity(), so this only works while the fragment is attached; outside
        // that time getActivity() returns null.
        return new PhoneXtraLiveTimelineEventsAdapter(getActivity(), filterEvents);
    }
}
