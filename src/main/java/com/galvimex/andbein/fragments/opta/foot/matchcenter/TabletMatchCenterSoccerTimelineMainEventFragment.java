/*
 * Main events on tablet: the same list, rows and arguments as the full commentary, with
 * getMessages swapped so that setData lists getMainEvents; setData calls it only with a non-null
 * commentary.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.bo.opta.f13.Commentary;

import java.util.ArrayList;

/**
 * Only the main events of the commentary (goals, cards, substitutions...).
 */
public class TabletMatchCenterSoccerTimelineMainEventFragment extends TabletMatchCenterSoccerTimelineAllEventFragment {

    public static Fragment newInstance(Commentary commentary) {
        return setArguments(new TabletMatchCenterSoccerTimelineMainEventFragment(), commentary);
    }

    @Override
    protected ArrayList<Commentary.Message> getMessages(Commentary commentary) {
        return commentary.getMainEvents();
    }
}
