/*
 * Shows today's TV guide on phones, with one pager page per channel, and opens on the channel
 * named in its arguments. The arguments carry a channel name and a list of SSO channels. That list
 * is given to the pager adapter and also maps channel names to page indexes. When the today-guide
 * request succeeds, the adapter receives each channel's today date along with the whole result,
 * and the indicator then moves to the page for mChannelName. Swiping reports the SSO channel name
 * of the new page to an optional listener, and setChannelName loads the guide again with a new
 * target.
 */
package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.fr.epg.ChannelPrograms;
import com.galvimex.andbein.bo.fr.epg.ProgramDay;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.EPGPhoneLivePagerAdapter;
import com.galvimex.andbein.views.TabPageIndicatorWithIcons;

import java.util.ArrayList;

public class PhoneLiveEPGChannelFragment extends NetcoDataFragment implements ViewPager.OnPageChangeListener {

    /**
     * Argument key for the SSO channel list; pages and name lookups both follow its order.
     */
    public final static String PARAM_SSO_CHANNELS = "param_sso_channels";

    /**
     * Target channel name, stored under "channelId"; it is null when no non-empty name was passed.
     */
    protected String mChannelName;

    private EPGPhoneLivePagerAdapter mPagerAdapter;

    private ViewPager mPager;

    private ChannelPrograms mResult;
    protected ArrayList<Channel> mSsoChannels;
    private TabPageIndicatorWithIcons mIndicator;

    public static PhoneLiveEPGChannelFragment newInstance(final String channelName, final ArrayList<Channel> ssoChannels) {
        Bundle bundle = new Bundle();

        // An empty name is left out, so onCreate sets mChannelName to null.
        if (!TextUtils.isEmpty(channelName)) {
            bundle.putString("channelId", channelName);
        }
        bundle.putParcelableArrayList(PARAM_SSO_CHANNELS, ssoChannels);

        PhoneLiveEPGChannelFragment frag = new PhoneLiveEPGChannelFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the key, mChannelName is set to null explicitly, so getSelectedPosition then
        // finds no match and returns 0.
        if (getArguments() != null && getArguments().containsKey("channelId")) {
            mChannelName = getArguments().getString("channelId");
        } else {
            mChannelName = null;
        }
        if (getArguments() != null) {
            mSsoChannels = getArguments().getParcelableArrayList(PARAM_SSO_CHANNELS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_live_epg_for_channel_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityHelper.startLoaderAnimation(view);

        mPager = (ViewPager) findViewById(R.id.viewPager);
        mIndicator = (TabPageIndicatorWithIcons) findViewById(R.id.indicator);
        // createAdapter reads mSsoChannels, which onCreate fills, so the adapter must be made here
        // and not earlier.
        mPagerAdapter = createAdapter();
        mPager.setAdapter(mPagerAdapter);

        mIndicator.setViewPager(mPager);
        mIndicator.setOnPageChangeListener(this);
        makeRequest();
    }

    /**
     * Sets a new target, passes the fragment to Util.setLoadingViewSwitcher and requests again;
     * the page moves only once the new result arrives.
     */
    public void setChannelName(String channelName) {
        mChannelName = channelName;
        Util.setLoadingViewSwitcher(this);
        makeRequest();
    }

    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.FR_GET_TODAY_EPG, null);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case FR_GET_TODAY_EPG:
            case US_GET_TODAY_EPG:
            case MENA_GET_TODAY_EPG:
                mResult = payload.getParcelable("result");
                if (mResult != null && getActivity() != null) {
                    int i = 0;
                    for (com.galvimex.andbein.bo.fr.epg.Channel s : mResult.channelsList) {
                        ArrayList<ProgramDay> days = mResult.channels.get(s.channel);
                        // For each channel, the first day flagged as today goes to setData with
                        // the whole result, and the break then moves on to the next channel.
                        for (ProgramDay day : days) {
                            if (day.isToday()) {
                                mPagerAdapter.setData(day.date, mResult);
                                mIndicator.notifyDataSetChanged();
                                break;
                            }
                        }
                        i++;
                    }
                    Util.switchViewSwitcher(this);
                    final int selectedItem = getSelectedPosition(mChannelName);
                    // Index 0 is skipped because the pager already starts on the first page, and 0
                    // is also the fallback for an unknown name. The move is posted to run after
                    // the indicator refresh.
                    if (selectedItem != 0) {
                        final int selection = selectedItem;
                        mIndicator.post(new Runnable() {

                            @Override
                            public void run() {
                                if (mIndicator != null) {
                                    mIndicator.setCurrentItem(selection);
                                }
                            }
                        });
                    }
                } else {
                    Util.setNoResults(this);
                }
                break;
        }
    }

    /**
     * Returns the index of the first SSO channel whose name equals channel; TextUtils.equals lets
     * two nulls match. Returns 0 for a null list or when nothing matches. Example: for [A, B, C]
     * and "C", the result is 2.
     */
    public int getSelectedPosition(String channel) {
        if (mSsoChannels != null) {
            for (int i = 0; i < mSsoChannels.size(); i++) {
                if (TextUtils.equals(channel, mSsoChannels.get(i).name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * True only when mChannelName is non-empty and equals the guide channel's id; an empty or null
     * name gives false.
     */
    protected boolean isSelectedChannel(com.galvimex.andbein.bo.fr.epg.Channel s) {
        return !TextUtils.isEmpty(mChannelName) ? s.channel.equals(mChannelName) : false;
    }

    protected EPGPhoneLivePagerAdapter createAdapter() {
        return new EPGPhoneLivePagerAdapter(getChildFragmentManager(), null, null, false, mSsoChannels);
    }

    /**
     * Optional receiver of page changes; null means swipes report nothing.
     */
    public OnChannelSelectedListener mListener;

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case FR_GET_TODAY_EPG:
            case US_GET_TODAY_EPG:
            case MENA_GET_TODAY_EPG:
                Util.setNoResults(this);
                break;
        }
    }

    public void setOnChannelSelectedListener(OnChannelSelectedListener listener) {
        this.mListener = listener;
    }

    public static interface OnChannelSelectedListener {
        public void onChannelSelected(String channelName);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        if (mListener != null) {
            // The page index is used directly as an index into mSsoChannels, which ties the page
            // order to the order of that list.
            Channel channel = mSsoChannels.get(position);
            if (channel != null) {
                mListener.onChannelSelected(channel.name);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
