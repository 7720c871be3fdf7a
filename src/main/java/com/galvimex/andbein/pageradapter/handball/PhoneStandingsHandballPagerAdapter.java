/*
 * Pages a handball standings table per group, building each page's fragment through
 * createGroupFragment so a subclass can change the fragment type. Page titles come from each
 * group's title, with the literal word "Group" replaced by the localized standings_group string.
 */
package com.galvimex.andbein.pageradapter.handball;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.opta.handball_table.Group;
import com.galvimex.andbein.fragments.opta.handball.PhoneStandingsHandBallGroupFragment;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.adapter.NetcoFragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * One standings table page per handball group, titled with the group's title.
 */
public class PhoneStandingsHandballPagerAdapter extends NetcoFragmentStatePagerAdapter {

    public static final String GROUP = "Group";

    private Context mContext;
    protected ArrayList<Group> mGroups;

    public PhoneStandingsHandballPagerAdapter(final FragmentManager fm, final Context context, final ArrayList<Group> data) {
        super(fm);
        mContext = context;
        mGroups = data;
    }

    /**
     * Pages already created get their group again, then the page count is refreshed.
     */
    public void setData(final ArrayList<Group> data) {
        // Fragments already built for positions below the new count get their new group in place,
        // without being rebuilt; with null data getCount is 0 and nothing is pushed.
        mGroups = data;
        for (int i = 0; i < getCount(); i++) {
            final Fragment fragment = getFragment(i);
            if (fragment instanceof PhoneStandingsHandBallGroupFragment) {
                ((PhoneStandingsHandBallGroupFragment) fragment).setData(mGroups.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(final int position) {
        return mGroups != null ? createGroupFragment(mGroups.get(position)) : null;
    }

    protected Fragment createGroupFragment(final Group group) {
        return PhoneStandingsHandBallGroupFragment.newInstance(group);
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // A null list, null group or null title all give an empty title.
        if (mGroups == null || mGroups.get(position) == null || mGroups.get(position).title == null) {
            return "";
        }
        final String title = mGroups.get(position).title;
        // "Group A" becomes the standings_group text followed by " A"; a title without "Group" is
        // returned unchanged.
        return title.contains(GROUP) ? title.replace(GROUP, mContext.getString(R.string.standings_group)) : title;
    }

    @Override
    public int getCount() {
        return mGroups != null ? mGroups.size() : 0;
    }
}
