/*
 * Phone variant of the full commentary list: arguments go through the inherited setArguments, and
 * getRowLayoutId, read by the adapter built in the parent's onViewCreated, makes every row use the
 * phone layout.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.bo.opta.f13.Commentary;
import com.galvimex.andbein.master.R;

/**
 * Phone rows of every comment.
 */
public class PhoneMatchCenterSoccerTimelineAllEventFragment extends TabletMatchCenterSoccerTimelineAllEventFragment {

    public static Fragment newInstance(Commentary commentary) {
        return setArguments(new PhoneMatchCenterSoccerTimelineAllEventFragment(), commentary);
    }

    @Override
    protected int getRowLayoutId() {
        return R.layout.item_match_center_timeline_event_phone;
    }
}
