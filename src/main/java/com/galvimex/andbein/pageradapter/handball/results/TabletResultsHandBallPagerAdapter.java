/*
 * Tablet handball results pager that reuses the parent's list, titles, count and setData. It
 * differs only in building a TabletResultsHandBallGroupFragment for each DisplayGroup.
 */
package com.galvimex.andbein.pageradapter.handball.results;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.opta.handball_results.DisplayGroup;
import com.galvimex.andbein.fragments.opta.handball.results.TabletResultsHandBallGroupFragment;

import java.util.ArrayList;

public class TabletResultsHandBallPagerAdapter extends PhoneResultsHandBallPagerAdapter {

    public TabletResultsHandBallPagerAdapter(final FragmentManager supportFragmentManager,
                                             final Context context, final ArrayList<DisplayGroup> data, final int ribbonId) {
        super(supportFragmentManager, context, data, ribbonId);
    }

    /**
     * Same lookup as the parent: a null group list yields a null fragment, and the position must
     * lie within mGroups.
     */
    @Override
    public Fragment getItem(final int position) {
        Fragment returnedFragment = null;
        if (mGroups != null) {
            final DisplayGroup item = mGroups.get(position);
            returnedFragment = TabletResultsHandBallGroupFragment.newInstance(item, mRibbonId);
        }
        return returnedFragment;
    }
}
