/*
 * Shows a tablet handball match centre built from four fragments: a header, match stats and one
 * list per team. They are placed in their containers once on creation. The match detail is loaded
 * by match id on each resume and again on a timed auto-refresh, and each result is cached and
 * pushed to the fragments through setMatch, or setError on failure. Tapping a player swaps that
 * team's container for a new player stats fragment, and replaceTeamFragment swaps the cached team
 * list back in. The lazy getters create each fragment once and reuse it, so transactions and
 * updates reach the same instances.
 */
package com.galvimex.andbein.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.MatchDetail;
import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.Player;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.opta.handball.matchcenter.TabletMatchCenterHandBallHeaderFragment;
import com.galvimex.andbein.fragments.opta.handball.matchcenter.TabletMatchCenterHandBallMatchStatsFragment;
import com.galvimex.andbein.fragments.opta.handball.matchcenter.TabletMatchCenterHandBallPlayerStatsFragment;
import com.galvimex.andbein.fragments.opta.handball.matchcenter.TabletMatchCenterHandBallTeamFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

public class MatchCenterHandBallActivity extends NetcoDataUpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean actionbar) {
        super.onCreate(savedInstanceState, actionbar);
        // The id stays 0 when the intent carries no ID extra, and that 0 is then what the match
        // request and the auto-refresh bundle are built with.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("ID")) {
                mMatchId = getIntent().getExtras().getLong("ID");
            }
        }
        // All initial fragments go into one transaction, so they appear together with the pop
        // animation; each is added only while its field is still null, and the getter creates and
        // stores it at this point.
        ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.ad_pop_in, R.anim.ad_pop_out);
        if (mHeaderFragment == null) {
            ft.replace(R.id.containerHeader, getHeaderFragment());
        }

        if (mMatchStatsFragment == null) {
            ft.replace(R.id.containerStats, getStatsFragment());
        }

        if (mTeam1Fragment == null) {
            ft.replace(R.id.containerTeam1, getTeam1Fragment());
        }
        if (mTeam2Fragment == null) {
            ft.replace(R.id.containerTeam2, getTeam2Fragment());
        }
        ft.commit();
        // Registers a periodic reload of the same request, using the period ActivityHelper
        // returns, so the stats keep updating without user action.
        addAutoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only on creation, so returning to the screen fetches
        // current stats; the answer arrives through onRequestFinishedSuccess or
        // onRequestFinishedError.
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_HANDBALL_STATS, RequestManagerHelper.getMatchIdBundle(mMatchId));
    }

    protected void addAutoRefresh() {
        addAutoRefresh(RequestManagerHelper.getMatchIdBundle(mMatchId),
                ActivityHelper.getAutoRefreshPeriod(this),
                DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_HANDBALL_STATS);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_match_center_handball_tablet);
    }

    /**
     * Lazily creates the header once and caches it; the next three getters follow the same
     * pattern, so repeated calls return the instance already in the layout.
     */
    protected Fragment getHeaderFragment() {
        if (mHeaderFragment == null) {
            mHeaderFragment = TabletMatchCenterHandBallHeaderFragment.newInstance(mMatchDetail);
        }
        return mHeaderFragment;
    }

    protected Fragment getStatsFragment() {
        if (mMatchStatsFragment == null) {
            mMatchStatsFragment = TabletMatchCenterHandBallMatchStatsFragment.newInstance();
        }
        return mMatchStatsFragment;
    }

    protected Fragment getTeam1Fragment() {
        if (mTeam1Fragment == null) {
            mTeam1Fragment = TabletMatchCenterHandBallTeamFragment.newInstance(1);
        }
        return mTeam1Fragment;
    }

    protected Fragment getTeam2Fragment() {
        if (mTeam2Fragment == null) {
            mTeam2Fragment = TabletMatchCenterHandBallTeamFragment.newInstance(2);
        }
        return mTeam2Fragment;
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
        switch (workerType) {
            case OPTA_GET_MATCH_CENTER_HANDBALL_STATS:
                if (resultData != null) {
                    // The worker puts the parsed match under the "result" key; caching it lets
                    // replaceTeamFragment refill a team list that was hidden when this update
                    // arrived.
                    mMatchDetail = (MatchDetail) resultData.getParcelable("result");
                    setMatch(mMatchDetail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {
        switch (workerType) {
            case OPTA_GET_MATCH_CENTER_HANDBALL_STATS:
                setError();
                break;
            default:
                break;
        }
    }

    /**
     * A null detail is ignored, so the fragments keep showing their previous data.
     */
    public void setMatch(MatchDetail matchDetail) {
        if (matchDetail != null) {
            if (getHeaderFragment() instanceof TabletMatchCenterHandBallHeaderFragment) {
                mHeaderFragment.setMatch(matchDetail);
            }

            if (getStatsFragment() instanceof TabletMatchCenterHandBallMatchStatsFragment) {
                mMatchStatsFragment.setMatch(matchDetail);
            }

            // Team lists are updated only while visible; when a player stats fragment has replaced
            // one it is skipped here, and replaceTeamFragment hands it the cached detail on
            // return.
            if (getTeam1Fragment() instanceof TabletMatchCenterHandBallTeamFragment && mTeam1Fragment.isVisible()) {
                mTeam1Fragment.setMatch(matchDetail);
            }

            if (getTeam2Fragment() instanceof TabletMatchCenterHandBallTeamFragment && mTeam2Fragment.isVisible()) {
                mTeam2Fragment.setMatch(matchDetail);
            }
        }
    }

    public void setError() {
        if (getHeaderFragment() instanceof TabletMatchCenterHandBallHeaderFragment) {
            mHeaderFragment.setError();
        }

        if (getStatsFragment() instanceof TabletMatchCenterHandBallMatchStatsFragment) {
            mMatchStatsFragment.setError();
        }

        if (getTeam1Fragment() instanceof TabletMatchCenterHandBallTeamFragment && mTeam1Fragment.isVisible()) {
            mTeam1Fragment.setError();
        }
        if (getTeam2Fragment() instanceof TabletMatchCenterHandBallTeamFragment && mTeam2Fragment.isVisible()) {
            mTeam2Fragment.setError();
        }
    }

    /**
     * Any team value other than 1 is treated as team 2; team 1 slides the player view in to the
     * left and team 2 to the right, the reverse of the animations replaceTeamFragment uses to
     * bring the lists back.
     */
    public void replacePlayerFragment(Player player, int team) {
        ft = getSupportFragmentManager().beginTransaction();
        if (team == 1) {
            ft.setCustomAnimations(R.anim.slide_left, R.anim.slide_left_exit);
            ft.replace(R.id.containerTeam1, getPlayerStatsTeam1(player));
        } else {
            ft.setCustomAnimations(R.anim.slide_right, R.anim.slide_right_exit);
            ft.replace(R.id.containerTeam2, getPlayerStatsTeam2(player));
        }
        ft.commit();
    }

    public void replaceTeamFragment(int team) {
        ft = getSupportFragmentManager().beginTransaction();
        if (team == 1) {
            ft.setCustomAnimations(R.anim.slide_right, R.anim.slide_right_exit);
            ft.replace(R.id.containerTeam1, getTeam1Fragment());
            ft.commit();
            // The detail is pushed right after commit because setMatch skipped this list while it
            // was hidden; with nothing loaded yet, the list keeps what it showed before.
            if (mMatchDetail != null) {
                mTeam1Fragment.setMatch(mMatchDetail);
            }
        } else {
            ft.setCustomAnimations(R.anim.slide_left, R.anim.slide_left_exit);
            ft.replace(R.id.containerTeam2, getTeam2Fragment());
            ft.commit();
            if (mMatchDetail != null) {
                mTeam2Fragment.setMatch(mMatchDetail);
            }
        }
    }

    /**
     * Unlike the other getters, a new player stats fragment is built on every call, since each tap
     * may show a different player; the field keeps only the latest one.
     */
    protected Fragment getPlayerStatsTeam1(Player player) {
        mPlayerStatsTeam1Fragment = TabletMatchCenterHandBallPlayerStatsFragment.newInstance(player, 1);
        return mPlayerStatsTeam1Fragment;
    }

    protected Fragment getPlayerStatsTeam2(Player player) {
        mPlayerStatsTeam2Fragment = TabletMatchCenterHandBallPlayerStatsFragment.newInstance(player, 2);
        return mPlayerStatsTeam2Fragment;
    }

    protected TabletMatchCenterHandBallHeaderFragment mHeaderFragment;

    protected TabletMatchCenterHandBallMatchStatsFragment mMatchStatsFragment;

    protected TabletMatchCenterHandBallTeamFragment mTeam1Fragment;
    protected TabletMatchCenterHandBallTeamFragment mTeam2Fragment;

    protected TabletMatchCenterHandBallPlayerStatsFragment mPlayerStatsTeam1Fragment;
    protected TabletMatchCenterHandBallPlayerStatsFragment mPlayerStatsTeam2Fragment;

    protected FragmentTransaction ft;

    protected MatchDetail mMatchDetail;
    protected long mMatchId;
}
