/*
 * Shows a handball match center on a phone: a header fragment sits above a three-page pager
 * (stats, first team, second team), and a row of tabs stays in step with the pager. The match id
 * comes from the launching intent's "ID" extra. That id is sent both in a load on every resume and
 * in an auto-refresh registration. Each successful result is read as a MatchDetail and pushed
 * through setMatch to the tab labels, the header and the adapter. Errors take the same route
 * through setError. Pages and tabs drive each other: a tab click moves the pager, and each page
 * selection rechecks the tabs.
 */
package com.galvimex.andbein.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.adapters.handball.PhoneMatchCenterHandBallAdapter;
import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.MatchDetail;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.opta.handball.matchcenter.PhoneMatchCenterHandBallHeaderFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.CheckableEvenRelativeLayout;
import com.galvimex.utils.CustomViewPager;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

public class MatchCenterHandBallActivity extends NetcoDataUpActivity implements ViewPager.OnPageChangeListener {

    /**
     * Last match received from the stats request. It is null until the first success, so the
     * header fragment is built without data and filled later through setMatch.
     */
    protected MatchDetail mMatchDetail;

    protected PhoneMatchCenterHandBallHeaderFragment mHeaderFragment;

    protected PhoneMatchCenterHandBallAdapter mAdapter;

    protected CustomViewPager mViewPager;

    protected CheckableEvenRelativeLayout mTabStats;

    protected CheckableEvenRelativeLayout mTabTeam1;

    protected CheckableEvenRelativeLayout mTabTeam2;

    protected FragmentTransaction ft;

    /**
     * Stays 0 when the intent carries no "ID" extra. The same value goes into every load and
     * auto-refresh bundle.
     */
    protected long mMatchId;

    @Override
    protected void onCreate(final Bundle payload, final boolean restoredFromSavedInstance) {
        super.onCreate(payload, restoredFromSavedInstance);

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("ID")) {
            mMatchId = getIntent().getExtras().getLong("ID");
        }

        ft = getSupportFragmentManager().beginTransaction();
        // Animations are set before replace so that they apply to that operation.
        ft.setCustomAnimations(R.anim.ad_pop_in, R.anim.ad_pop_out);

        // On a fresh activity the field is null, so the header is added once. getHeaderFragment
        // then keeps it for later match and error updates.
        if (mHeaderFragment == null) {
            ft.replace(R.id.containerHeader, getHeaderFragment());
        }

        ft.commit();

        // Registered after mMatchId is read, because the refresh bundle is built from its value at
        // this point.
        addAutoRefresh();

        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(getPagerAdapter());
        // With three pages, a limit of two keeps every page alive from any position, so no page is
        // destroyed while swiping between them.
        mViewPager.setOffscreenPageLimit(2);

        mTabStats = (CheckableEvenRelativeLayout) findViewById(R.id.tab_stats);
        mTabStats.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Smooth scroll. The onPageSelected call that follows updates the tab check
                // states.
                mViewPager.setCurrentItem(0, true);
            }
        });

        mTabTeam1 = (CheckableEvenRelativeLayout) findViewById(R.id.tab_team_1);
        mTabTeam1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                mViewPager.setCurrentItem(1, true);
            }
        });

        mTabTeam2 = (CheckableEvenRelativeLayout) findViewById(R.id.tab_team_2);
        mTabTeam2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                mViewPager.setCurrentItem(2, true);
            }
        });

        ActivityHelper.startLoaderAnimation(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including the first, so data is fetched right after creation and
        // again whenever the screen comes back.
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_HANDBALL_STATS,
                RequestManagerHelper.getMatchIdBundle(mMatchId));
    }

    protected void addAutoRefresh() {
        addAutoRefresh(RequestManagerHelper.getMatchIdBundle(mMatchId), ActivityHelper.getAutoRefreshPeriod(this),
                DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_HANDBALL_STATS);
    }

    protected Fragment getHeaderFragment() {
        if (mHeaderFragment == null) {
            mHeaderFragment = PhoneMatchCenterHandBallHeaderFragment.newInstance(mMatchDetail);
        }
        return mHeaderFragment;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_match_center_handball_tablet_phone);
    }

    protected NetcoFragmentPagerAdapter getPagerAdapter() {
        if (mAdapter == null) {
            mAdapter = new PhoneMatchCenterHandBallAdapter(getSupportFragmentManager());
        }
        return mAdapter;
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE type, final Bundle payload) {
        switch (type) {
            case OPTA_GET_MATCH_CENTER_HANDBALL_STATS:
                if (payload != null) {
                    // The result is expected under the "result" key. setMatch reads the team names
                    // from it directly.
                    mMatchDetail = payload.getParcelable("result");
                    setMatch(mMatchDetail);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE type, final Bundle payload) {
        switch (type) {
            case OPTA_GET_MATCH_CENTER_HANDBALL_STATS:
                setError();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int page) {
        // Page 0 is stats, 1 is the first team, and any other index is the second team.
        if (page == 0) {
            updateButtons(R.id.tab_stats);
        } else if (page == 1) {
            updateButtons(R.id.tab_team_1);
        } else {
            updateButtons(R.id.tab_team_2);
        }
    }

    /**
     * Moves the pager to the tab's page only when that tab is not yet checked, then checks exactly
     * the tab whose id matches. Example: selecting page 1 passes tab_team_1, so mTabTeam1 becomes
     * checked and the other two are unchecked.
     */
    private void updateButtons(int id) {
        if (id == R.id.tab_stats && !mTabStats.isChecked()) {
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.tab_team_1 && !mTabTeam1.isChecked()) {
            mViewPager.setCurrentItem(1);
        } else if (id == R.id.tab_team_2 && !mTabTeam2.isChecked()) {
            mViewPager.setCurrentItem(2);
        }
        mTabStats.setChecked(id == mTabStats.getId());
        mTabTeam1.setChecked(id == mTabTeam1.getId());
        mTabTeam2.setChecked(id == mTabTeam2.getId());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * The tab labels are set first, from team1 and team2. The header and the adapter are updated
     * only if they exist.
     */
    public void setMatch(final MatchDetail match) {
        ((TextView) findViewById(R.id.tab_team_1_text)).setText(match.team1.Name);
        ((TextView) findViewById(R.id.tab_team_2_text)).setText(match.team2.Name);
        if (mHeaderFragment != null) {
            mHeaderFragment.setMatch(match);
        }
        if (mAdapter != null) {
            mAdapter.setMatch(match);
        }
    }

    public void setError() {
        if (mHeaderFragment != null) {
            mHeaderFragment.setError();
        }
        if (mAdapter != null) {
            mAdapter.setError();
        }
    }
}
