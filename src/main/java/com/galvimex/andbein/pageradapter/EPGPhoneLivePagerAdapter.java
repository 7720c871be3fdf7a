/*
 * Supplies one PhoneEPGChannelFragment per SSO channel and feeds each the ProgramDay for the
 * adapter's current date. It finds that day by matching the SSO channel name to an EPG channel,
 * then scanning that channel's days. The adapter keeps the date, the EPG result and the last
 * shared vertical scroll offset. setData and setDate change the data or the date, scrollTo records
 * the offset and mirrors it into the other pages, and onPageSelected jumps the selected page to
 * the current time only for today's schedule. Fragments get the day and offset both when built in
 * getItem and when passed through setFragmentForPosition.
 */
package com.galvimex.andbein.pageradapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.galvimex.andbein.bo.fr.epg.ChannelPrograms;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.fr.epg.ProgramDay;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.fragments.fr.PhoneEPGChannelFragment;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EPGPhoneLivePagerAdapter extends NetcoFragmentPagerAdapter implements IconPagerAdapter {
    protected ChannelPrograms mResult;

    private String mDate;
    private boolean mIsClickable;
    protected List<Channel> mSsoChannels;


    /**
     * -1 means no offset has been recorded yet; setDate skips pushing it in that case, while
     * getItem and setFragmentForPosition pass it on as is.
     */
    private int mLastScroll = -1;

    public EPGPhoneLivePagerAdapter(FragmentManager fragmentManager, ChannelPrograms result, String date, boolean isClickable, List<Channel> ssoChannels) {
        super(fragmentManager);

        mResult = result;
        mDate = date;
        mIsClickable = isClickable;
        this.mSsoChannels = ssoChannels;
    }

    /**
     * Replaces result and date together without comparing them to the old values, unlike setDate,
     * which ignores an unchanged date.
     */
    public void setData(String date, ChannelPrograms result) {
        mResult = result;

        mDate = date;

        // Force the view to be recomputed (data has changed)
        notifyDataSetChanged();
    }

    /**
     * Stores the offset for pages built later and pushes it to each page already held, skipping
     * selectedPosition because that page is the source of the scroll.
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
        // A null current date always counts as a change; an equal string returns without any
        // refresh.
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
        // With no schedule for the date, or a day that is not today, the page keeps its current
        // scroll.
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
        // After the base bookkeeping, the shared offset and the current date's day are applied, so
        // this fragment matches what getItem would build for the same position.
        channelFragment.scrollTo(mLastScroll);
        channelFragment.setProgramDay(day);
    }


    protected ProgramDay getProgramDay(String date, int position) {
        // Returns null when there is no result, no EPG channel list, or the position is at or past
        // the EPG list size.
        if ((mResult == null) || (mResult.channelsList == null) || (position >= mResult.channelsList.size())) {
            return null;
        }
        // Example: with SSO list [A, B] and EPG list [X, Y] where Y maps to SSO name A, position 0
        // gives A, then index 1, then Y's key selects its days. An SSO channel that has no match
        // resolves to index 0.
        final int programRealPosition = getProgramRealPosition(mSsoChannels.get(position));
        com.galvimex.andbein.bo.fr.epg.Channel chan = mResult.channelsList.get(programRealPosition);
        ArrayList<ProgramDay> programs = mResult.channels.get(chan.channel);

        if (programs != null) {
            // The first day whose date string equals date is returned; a missing channel key or no
            // match returns null.
            for (ProgramDay program : programs) {
                if (!program.date.equals(date)) {
                    continue;
                }

                return program;
            }
        }

        return null;
    }

    private int getProgramRealPosition(Channel ssoChanel) {
        // Falls back to index 0 when data is missing or the channel is null, and also when no EPG
        // channel maps to the SSO name.
        if (mResult == null || mResult.channelsList == null || ssoChanel == null) {
            return 0;
        }
        int i = 0;
        for (final com.galvimex.andbein.bo.fr.epg.Channel program : mResult.channelsList) {
            final String ssoName = Program.getSsoNameByEpg(program.channel);
            // TextUtils.equals treats two nulls as equal and does not throw on null.
            if (TextUtils.equals(ssoName, ssoChanel.name)) {
                return i;
            }
            i++;
        }
        return 0;
    }


    public Fragment getItem(int position) {
        ProgramDay day = getProgramDay(mDate, position);

        // day may be null here; the fragment gets it together with the clickable flag, the current
        // offset and its page index.
        return PhoneEPGChannelFragment.newInstance(day, mIsClickable, mLastScroll, position);
    }

    @Override
    public int getIconResId(int index) {
        Channel channel = mSsoChannels.get(index);
        return getChannelLogo(channel);
    }


    private int getChannelLogo(@Nullable Channel ssoChannel) {
        // MENA is checked first, then USA or Canada, and otherwise the French image set is used; a
        // null channel yields 0.
        return ssoChannel != null ? (AppHelper.isMena() ? Program.getChannelImageMenaNew(ssoChannel.name) : ((AppHelper.isUsa() || AppHelper.isCanada()) ? Program.getChannelImageUsa(ssoChannel.name) : Program.getChannelImageFr(ssoChannel.name))) : 0;
    }

    @Override
    public int getCount() {
        // Pages follow the SSO channel list, but none are shown until an EPG result has been set.
        return mSsoChannels != null && mResult != null ? mSsoChannels.size() : 0;
    }
}
