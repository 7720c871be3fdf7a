/*
 * Phone version of the social pulse screen, built on TwitterFragment. The factory puts a category
 * id and a ribbon id in the arguments, and onCreate reads them back. The class supplies the phone
 * layout and pager adapter and switches the header title between Facebook and Twitter as pages
 * change. setCurrentFragment registers with a NetcoDataActivity host, then sets the background and
 * sends tracking for the league that the ribbon id maps to.
 */
package com.galvimex.andbein.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.NetcoDataActivity;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.PhoneTwitterFragmentAdapter;
import com.galvimex.andbein.pageradapter.TwitterFragmentAdapter;

public class PhonePulseFragment extends TwitterFragment {

    public static final String TWITTER = "Twitter";
    protected String mCatId;
    protected int mRibbonId;
    private TextView mTitle;

    /**
     * Instantiates a new PhonePulseFragment.
     */
    public static Fragment newInstance(String catId, int ribbonId) {
        // The keys "categoryId" and "ID" must match the ones read in onCreate.
        Bundle extras = new Bundle();
        extras.putString("categoryId", catId);
        extras.putInt("ID", ribbonId);
        PhonePulseFragment ptwf = new PhonePulseFragment();
        ptwf.setArguments(extras);
        return ptwf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCatId = getArguments().getString("categoryId");
        mRibbonId = getArguments().getInt("ID");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fgt_pulse_phone;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title view is looked up after the superclass has set up the view, and onPageSelected
        // updates it.
        mTitle = (TextView) findViewById(R.id.headerTwitter);
    }

    @Override
    protected TwitterFragmentAdapter getFragmentAdapter() {
        return new PhoneTwitterFragmentAdapter(getChildFragmentManager(), getActivity());
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is the Facebook page; every other index shows the Twitter title.
        if (position == 0) {
            mTitle.setText(R.string.facebook_title);
        } else {
            mTitle.setText(R.string.twitter_title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHelper.checkSpinner(getActivity(), 5);
    }

    @Override
    protected void setCurrentFragment() {
        // Registration is skipped for other hosts, but background and tracking still run.
        if (getActivity() instanceof NetcoDataActivity) {
            ((NetcoDataActivity) getActivity()).setCurrentFragment(this);
        }
        ActivityHelper.setActivityBackground(getActivity(), getRibbonId());
        easyTracker(AppSettings.getLeagueFromRibbonid(getRibbonId()));
    }

    @Override
    protected int getRibbonId() {
        return mRibbonId;
    }

    @Override
    protected void setActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setTitle(R.string.menu_social_pulse);
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_pulse);
    }

}
