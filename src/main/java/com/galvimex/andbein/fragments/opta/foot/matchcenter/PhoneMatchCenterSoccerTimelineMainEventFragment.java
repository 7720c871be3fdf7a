/*
 * Main events on phone: it extends the phone all-event class to keep its row layout, and swaps
 * getMessages so that setData, which calls it only with a non-null commentary, lists
 * getMainEvents.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.bo.opta.f13.Commentary;

import java.util.ArrayList;

/**
 * Phone rows of the main events only.
 */
public class PhoneMatchCenterSoccerTimelineMainEventFragment extends PhoneMatchCenterSoccerTimelineAllEventFragment {

    public static Fragment newInstance(Commentary commentary) {
        return setArguments(new PhoneMatchCenterSoccerTimelineMainEventFragment(), commentary);
    }

    @Override
    protected ArrayList<Commentary.Message> getMessages(Commentary commentary) {
        return commentary.getMainEvents();
    }
}
