/*
 * Phone variant of the timeline events adapter that only supplies phone row layouts through the
 * superclass's live-event and event layout hooks.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter;

import android.content.Context;
import android.os.Build;

import com.galvimex.andbein.bo.xtralive.BaseEvent;
import com.galvimex.andbein.master.R;

import java.util.List;

public class PhoneXtraLiveTimelineEventsAdapter extends TabletXtraLiveTimelineEventsAdapter {

    public PhoneXtraLiveTimelineEventsAdapter(Context context, List<BaseEvent> data) {
        super(context, data);
    }

    @Override
    protected int getLiveEventLayoutId() {
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) ? R.layout.item_list_xtra_live_timeline_all_live_events_phone_lower_api : R.layout.item_list_xtra_live_timeline_all_live_events_phone;
    }

    @Override
    protected int getEventLayoutId() {
        return (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) ? R.layout.item_list_xtra_live_timeline_all_events_phone_lower_api : R.layout.item_list_xtra_live_timeline_all_events_phone;
    }
}
