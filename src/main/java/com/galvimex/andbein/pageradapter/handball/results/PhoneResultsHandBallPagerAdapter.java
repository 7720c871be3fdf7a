/*
 * Pages through handball result groups, one PhoneResultsHandBallGroupFragment per DisplayGroup,
 * and turns each group's English name into a localized tab title. The page count follows the size
 * of mGroups, so getItem and getPageTitle index the same list. setData swaps the list, pushes each
 * new group into the fragments already created and then notifies the pager. A null list gives zero
 * pages, empty titles and null fragments.
 */
package com.galvimex.andbein.pageradapter.handball.results;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.opta.handball_results.DisplayGroup;
import com.galvimex.andbein.fragments.opta.handball.results.PhoneResultsHandBallGroupFragment;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.adapter.NetcoFragmentStatePagerAdapter;

import java.util.ArrayList;

public class PhoneResultsHandBallPagerAdapter extends NetcoFragmentStatePagerAdapter {

    /**
     * Substrings looked up in DisplayGroup.name by getPageTitle; the order of the tests there
     * matters because some of these strings contain others.
     */
    public static final String QUARTER_FINALS = "Quarter Finals";
    public static final String SEMIN_FINALS = "Semi Finals";
    public static final String ROUND_OF_16 = "Round of 16";
    public static final String TWENTY_FIRST_PLACE = "21st Place";
    public static final String NINETEEN_PLACE = "19th Place";

    public static final String FINAL = "Final";
    public static final String GROUP = "Group";
    public static final String SEVENTH_PLACE = "7th Place";
    public static final String SEVENTEEN_PLACE = "17th Place";
    public static final String FIFTH_PLACE = "5th Place";
    public static final String FIFTH_PLACE_PLAYOFF = "5th Place Playoff";
    public static final String PLACEMENT_MATCHES = "Placement Matches";
    public static final String THIRD_PLACE = "3rd Place";
    public static final String TWENTY_THIRD_PLACE = "23rd Place";

    /**
     * Used only to read localized title strings.
     */
    private Context mContext;
    protected ArrayList<DisplayGroup> mGroups;
    protected int mRibbonId;

    public PhoneResultsHandBallPagerAdapter(final FragmentManager supportFragmentManager,
                                            final Context context, final ArrayList<DisplayGroup> data, final int ribbonId) {
        super(supportFragmentManager);
        mContext = context;
        mGroups = data;
        mRibbonId = ribbonId;
    }

    /**
     * Updates existing fragments in place through getFragment, so shown pages get the new group
     * without being recreated. Positions with no fragment yet are skipped and receive the new data
     * later from getItem. The loop runs over the new list's size, so each index read from mGroups
     * is in range.
     */
    public void setData(final ArrayList<DisplayGroup> data) {
        mGroups = data;
        for (int i = 0; i < getCount(); i++) {
            final PhoneResultsHandBallGroupFragment resultFragment = (PhoneResultsHandBallGroupFragment) getFragment(i);
            if (resultFragment != null) {
                final DisplayGroup item = mGroups.get(i);
                resultFragment.setData(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment returnedFragment = null;
        if (mGroups != null) {
            final DisplayGroup item = mGroups.get(position);
            returnedFragment = PhoneResultsHandBallGroupFragment.newInstance(item, mRibbonId);
        }
        return returnedFragment;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Stays empty when there is no list or the group at that position is null.
        String title = "";
        if (mGroups != null) {
            final DisplayGroup displayGroup = mGroups.get(position);
            if (displayGroup != null) {
                // Where names overlap, the longer name is tested first: Quarter Finals and Semi
                // Finals come before Final, 5th Place Playoff before 5th Place, 17th Place before
                // 7th Place, and 23rd Place before 3rd Place. For example, "23rd Place" also
                // contains "3rd Place" and would otherwise get the third place title.
                if (displayGroup.name.contains(GROUP)) {
                    // Only the word Group is swapped, so a name such as "Group B" keeps its suffix
                    // and becomes the localized group word followed by " B".
                    title = displayGroup.name
                            .replace(GROUP, mContext.getString(R.string.standings_group));
                } else if (displayGroup.name.contains(ROUND_OF_16)) {
                    title = mContext.getString(R.string.results_round_of_16);
                } else if (displayGroup.name.contains(PLACEMENT_MATCHES)) {
                    title = mContext.getString(R.string.result_placement_matches);
                } else if (displayGroup.name.contains(QUARTER_FINALS)) {
                    title = mContext.getString(R.string.results_quarter_finals);
                } else if (displayGroup.name.contains(SEMIN_FINALS)) {
                    title = mContext.getString(R.string.results_semi_finals);
                } else if (displayGroup.name.contains(FINAL)) {
                    title = mContext.getString(R.string.results_final);
                } else if (displayGroup.name.contains(FIFTH_PLACE_PLAYOFF)) {
                    title = mContext.getString(R.string.result_fifth_place_playoff);
                } else if (displayGroup.name.contains(FIFTH_PLACE)) {
                    title = mContext.getString(R.string.result_fifth_place);
                } else if (displayGroup.name.contains(SEVENTEEN_PLACE)) {
                    title = mContext.getString(R.string.result_seventeen_place);
                } else if (displayGroup.name.contains(SEVENTH_PLACE)) {
                    title = mContext.getString(R.string.result_seventh_place);
                } else if (displayGroup.name.contains(NINETEEN_PLACE)) {
                    title = mContext.getString(R.string.result_nineteen_place);
                } else if (displayGroup.name.contains(TWENTY_FIRST_PLACE)) {
                    title = mContext.getString(R.string.result_twenty_first_place);
                } else if (displayGroup.name.contains(TWENTY_THIRD_PLACE)) {
                    title = mContext.getString(R.string.result_twenty_third_place);
                } else if (displayGroup.name.contains(THIRD_PLACE)) {
                    title = mContext.getString(R.string.result_third_place);
                } else {
                    title = displayGroup.name;
                }
            }
        }
        return title;
    }

    @Override
    public int getCount() {
        return mGroups != null ? mGroups.size() : 0;
    }
}
