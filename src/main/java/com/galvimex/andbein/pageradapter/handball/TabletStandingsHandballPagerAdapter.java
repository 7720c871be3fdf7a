/*
 * Builds a tablet group-table fragment for each page; data refresh, titles and page count all come
 * unchanged from the phone standings adapter.
 */
package com.galvimex.andbein.pageradapter.handball;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.opta.handball_table.Group;
import com.galvimex.andbein.fragments.opta.handball.TabletStandingsHandBallGroupFragment;

import java.util.ArrayList;

/**
 * Tablet pages: the tablet group table.
 */
public class TabletStandingsHandballPagerAdapter extends PhoneStandingsHandballPagerAdapter {

    public TabletStandingsHandballPagerAdapter(final FragmentManager fm, final Context context, final ArrayList<Group> data) {
        super(fm, context, data);
    }

    @Override
    protected Fragment createGroupFragment(final Group group) {
        return TabletStandingsHandBallGroupFragment.newInstance(group);
    }
}
