/*
 * Supplies one PhoneEPGChannelFragment per channel in the EPG result, giving each the ProgramDay
 * whose date matches the adapter's current date. The adapter keeps the result, the date and the
 * last shared vertical offset. setData and setDate refresh the pages, scrollTo mirrors one page's
 * offset into the others, and onPageSelected jumps to the current time only on today's schedule.
 * Each fragment gets the day and offset both in getItem and through setFragmentForPosition.
 */
package com.galvimex.andbein.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.fr.epg.Channel;
import com.galvimex.andbein.bo.fr.epg.ChannelPrograms;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.fr.epg.ProgramDay;
import com.galvimex.andbein.fragments.fr.PhoneEPGChannelFragment;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;

public class EPGPhonePagerAdapter extends NetcoFragmentPagerAdapter implements IconPagerAdapter {
    protected ChannelPrograms mResult;

    private String mDate;
    private boolean mIsClickable;

    /**
     * -1 means no offset has been recorded; setDate pushes it only once it is set, while getItem
     * and setFragmentForPosition pass it through even when it is -1.
     */
    private int mLastScroll = -1;

    public EPGPhonePagerAdapter(FragmentManager fragmentManager, ChannelPrograms result, String date, boolean isClickable) {
        super(fragmentManager);

        mResult = result;
        mDate = date;
        mIsClickable = isClickable;
    }

    /**
     * Swaps result and date and refreshes unconditionally, with no equality check, unlike setDate.
     */
    public void setData(String date, ChannelPrograms result) {
        mResult = result;

        mDate = date;

        // Force the view to be recomputed (data has changed)
        notifyDataSetChanged();
    }

    /**
     * Stores the offset for pages built later and pushes it to each page already held, except the
     * selected one, which produced it.
     */
    public void scrollTo(int selectedPosition, int scrollTo) {
        mLastScroll = scrollTo;

        for (int i = 0; i < getCount(); ++i) {
            if (i != selectedPosition) {
                PhoneEPGChannelFragment channelFragment = (PhoneEPGChannelFragment) getFragment(i);
                if (channelFragment != null) {
                    channelFragment.scrollTo(scrollTo);
                }
            }
        }
    }

    public void setDate(String date) {
        // A null stored date always counts as changed; an equal string returns without touching
        // any page.
        if ((mDate == null) || (!mDate.equals(date))) {
            mDate = date;

            // Force the view to be recomputed
            notifyDataSetChanged();

            // Need to update each fragment with the correct date
            for (int i = 0; i < getCount(); ++i) {
                PhoneEPGChannelFragment channelFragment = (PhoneEPGChannelFragment) getFragment(i);
                if (channelFragment != null) {
                    ProgramDay day = getProgramDay(mDate, i);
                    if (mLastScroll != -1) {
                        channelFragment.scrollTo(mLastScroll);
                    }
                    channelFragment.setProgramDay(day);
                }
            }
        }
    }

    public void onPageSelected(int position) {
        /// We just show scroll to the current position only if it's today
        ProgramDay day = getProgramDay(mDate, position);
        // The page stays where it is when there is no schedule for the date or the day is not
        // today.
        if ((day == null) || (!day.isToday())) {
            return;
        }

        PhoneEPGChannelFragment channelFragment = (PhoneEPGChannelFragment) getFragment(position);
        if (channelFragment != null) {
            channelFragment.scrollToNow();
        }
    }

    @Override
    protected void setFragmentForPosition(Fragment fragment, int position) {
        super.setFragmentForPosition(fragment, position);

        ProgramDay day = getProgramDay(mDate, position);

        PhoneEPGChannelFragment channelFragment = (PhoneEPGChannelFragment) fragment;
        // After the base bookkeeping, the shared offset and the current date's day are re-applied,
        // so this fragment matches what getItem would build for the same position.
        channelFragment.scrollTo(mLastScroll);
        channelFragment.setProgramDay(day);
    }


    protected ProgramDay getProgramDay(String date, int position) {
        // Pages index the EPG channel list directly here; a missing result or a position past the
        // end of the list gives null.
        if ((mResult == null) || (mResult.channelsList == null) || (position >= mResult.channelsList.size())) {
            return null;
        }
        Channel chan = mResult.channelsList.get(position);
        ArrayList<ProgramDay> programs = mResult.channels.get(chan.channel);
        if (programs != null) {
            // Returns the first day whose date equals date exactly; an unknown channel key or no
            // match gives null.
            for (ProgramDay program : programs) {
                if (!program.date.equals(date)) {
                    continue;
                }

                return program;
            }
        }

        return null;
    }


    public Fragment getItem(int position) {
        ProgramDay day = getProgramDay(mDate, position);

        return PhoneEPGChannelFragment.newInstance(day, mIsClickable, mLastScroll, position);
    }

    @Override
    public int getIconResId(int index) {
        int res;
        // USA or Canada is checked first, then MENA, both keyed by channel name; otherwise the
        // image comes from the channel's order value.
        Channel chan = mResult.channelsList.get(index);

        if (AppHelper.isUsa() || AppHelper.isCanada()) {
            res = Program.getChannelImageUsa(chan.channel);
        } else if (AppHelper.isMena()) {
            res = Program.getChannelImageMenaNew(chan.channel);
        } else {
            res = Program.getChannelImage(chan.order);
        }

        return res;
    }

    @Override
    public int getCount() {
        // There are zero pages until a result with a channel list is set.
        return mResult != null && mResult.channelsList != null ? mResult.channelsList.size() : 0;
    }
}
