/*
 * Hosts the tablet live-match screen for one soccer match. It loads the match timeline, fills
 * header, timeline, detail and player containers with child fragments, and keeps header and detail
 * fed with periodically refreshed match statistics. onResume requests the timeline; the first
 * success builds the children through initFragment, shows the content and starts an immediate plus
 * an auto-refreshing stats request, whose results setSoccerFeed forwards. Child fragments are
 * created lazily by the get...Fragment methods and cached in fields, so later initFragment calls
 * reuse the same instances.
 */
package com.galvimex.andbein.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.abstracts.StartMatchListener;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.bo.xtralive.TimeLine;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.opta.foot.xtralive.TabletXtraLiveMatchSoccerDetailFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.TabletXtraLiveSoccerHeaderTimerFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.XtraLivePlayerFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.TabletXtraLiveSoccerTimeLineBeforeMatchFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.TabletXtraLiveSoccerTimeLineFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.Calendar;

/**
 * Subclasses can swap any child by overriding the protected get...Fragment methods; a null result
 * leaves that container untouched.
 */
public class TabletXtraLiveFragment extends NetcoDataFragment {

    protected FrameLayout mContainerHeader;
    protected FrameLayout mContainerTimeline;
    protected FrameLayout mContainerDetail;
    protected ViewSwitcher mViewSwitcher;
    protected Match mMatch;
    protected SoccerFeed mSoccerFeed;
    protected TimeLine mTimeLine;
    protected NetcoDataFragment mHeaderFragment;
    protected NetcoDataFragment mTimelineFragment;
    protected NetcoDataFragment mTimelineBeforeMatchFragment;
    protected TabletXtraLiveMatchSoccerDetailFragment mDetailFragment;
    protected XtraLivePlayerFragment mXtraLivePlayerFragment;
    /**
     * Top padding of mContainer saved on entering full screen so it can be restored; 0 means not
     * yet captured, so it is re-read on each entry until a non-zero value is seen.
     */
    protected int mPaddingTop = 0;
    protected int mRibbonId;

    protected LinearLayout mContainer;

    /**
     * Both values go into the arguments Bundle under the keys onCreate reads, so a fragment
     * recreated by the system gets them back from there.
     */
    public static TabletXtraLiveFragment newInstance(Match match, int ribbonId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("match_item", match);
        bundle.putInt("ribbon_id", ribbonId);
        TabletXtraLiveFragment frag = new TabletXtraLiveFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_tablet, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires construction through newInstance; without arguments getArguments() returns null
        // and this line throws.
        mRibbonId = getArguments().getInt("ribbon_id");
        mMatch = getArguments().getParcelable("match_item");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader stays visible until a request callback switches the view to child 1.
        ActivityHelper.startLoaderAnimation(view);
        // initView runs before the container lookups below, so an override cannot use those fields
        // yet.
        initView();
        mContainerHeader = (FrameLayout) findViewById(R.id.containerHeader);
        mContainerTimeline = (FrameLayout) findViewById(R.id.containerTimeline);
        mContainerDetail = (FrameLayout) findViewById(R.id.containerDetail);
        mContainer = (LinearLayout) findViewById(R.id.parentContainer);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
    }

    protected void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The timeline is requested on every resume, so returning to the screen reloads it.
        makeRequest();
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * mMatch must already be set by onCreate, since its beinMatchId keys the request.
     */
    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_XTRA_LIVE_FOOT_TIMELINE,
                RequestManagerHelper.getMatchIdBundle(mMatch.beinMatchId));
    }

    protected void initFragment() {
        // Skipped when the view is gone, as the replace calls need the containers of the inflated
        // layout; this can happen because the method runs from asynchronous callbacks.
        if (getView() != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (getHeaderFragment() != null) {
                ft.replace(R.id.containerHeader, getHeaderFragment());
            }
            Calendar c = Calendar.getInstance();

            // Compares the match date with the current epoch time in milliseconds: with now at
            // 1,000,000 and utcDate 1,000,000 the live timeline is chosen, while utcDate 1,000,001
            // picks the before-match timeline.
            if (mMatch.utcDate <= c.getTime().getTime()) {
                if (getTimelineFragment() != null) {
                    ft.replace(R.id.containerTimeline, getTimelineFragment());
                }
            } else {
                if (getTimelineBeforeMatchFragment() != null) {
                    ft.replace(R.id.containerTimeline, getTimelineBeforeMatchFragment());
                }
            }
            if (getDetailFragment() != null) {
                ft.replace(R.id.containerDetail, getDetailFragment());
            }
            if (getPlayerFragment() != null) {
                // containerPlayer is not among the containers the full-screen callback hides, so
                // the player stays visible there.
                ft.replace(R.id.containerPlayer, getPlayerFragment());
            }
            // Allows committing after the state has been saved, which request callbacks may do;
            // such a transaction can be lost if the state is restored.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    protected int getRibbonId() {
        return mRibbonId;
    }


    @Override
    protected void setActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setTitle(getString(R.string.xtra_live_label));
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case OPTA_GET_MATCH_CENTER_FOOT_STATS:
                if (payload != null) {
                    mSoccerFeed = payload.getParcelable("result");
                    setSoccerFeed(mSoccerFeed);
                }
                break;

            case OPTA_GET_XTRA_LIVE_FOOT_TIMELINE:
                // Stored before initFragment so a detail fragment created there is built from
                // mTimeLine.match rather than the fallback from mMatch.
                mTimeLine = payload.getParcelable("result");
                // Child 0 is the loader, so only the first successful timeline builds the children
                // and reveals the content; later ones keep the existing children.
                if (mViewSwitcher.getDisplayedChild() == 0) {
                    initFragment();
                    ActivityHelper.switchView(getView(), 1);
                }
                // Registers periodic stats reloading, then fires one load at once so header and
                // detail get data before the first tick.
                addAutoRefresh(RequestManagerHelper.getMatchIdBundle(mMatch.beinMatchId),
                        ActivityHelper.getAutoRefreshXtraLivePeriod(getActivity()),
                        DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_STATS);
                loadRequest(DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_STATS,
                        RequestManagerHelper.getMatchIdBundle(mMatch.beinMatchId));
                break;
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
        // Any failed request reveals the content so the loader does not stay up; only a stats
        // failure reaches the detail fragment.
        ActivityHelper.switchView(getView(), 1);
        switch (workerType) {
            case OPTA_GET_MATCH_CENTER_FOOT_STATS:
                setError();
                break;
        }
    }

    public void setSoccerFeed(SoccerFeed soccerFeed) {
        // instanceof is false for null, so a getter override returning null or another type is
        // skipped rather than cast.
        if (getHeaderFragment() instanceof TabletXtraLiveSoccerHeaderTimerFragment) {
            ((TabletXtraLiveSoccerHeaderTimerFragment) getHeaderFragment()).setSoccerFeed(soccerFeed);
        }
        if (getDetailFragment() instanceof TabletXtraLiveMatchSoccerDetailFragment) {
            ((TabletXtraLiveMatchSoccerDetailFragment) getDetailFragment()).setSoccerFeed(soccerFeed);
        }
    }

    public void setError() {
        if (getDetailFragment() instanceof TabletXtraLiveMatchSoccerDetailFragment) {
            ((TabletXtraLiveMatchSoccerDetailFragment) getDetailFragment()).setError();
        }
    }
    
    /**
     * Created on first call and cached, so repeated initFragment calls replace the container with
     * the same instance.
     */
    protected Fragment getHeaderFragment() {
        if (mHeaderFragment == null)
            mHeaderFragment = TabletXtraLiveSoccerHeaderTimerFragment.newInstance(mMatch);
            
        return mHeaderFragment;
    }

    protected Fragment getTimelineFragment() {
        if (mTimelineFragment == null)
            mTimelineFragment = TabletXtraLiveSoccerTimeLineFragment.newInstance(mMatch.beinMatchId);
        return mTimelineFragment;
    }
    
    protected Fragment getTimelineBeforeMatchFragment() {
        if (mTimelineBeforeMatchFragment == null) {
            // When this fragment reports the match start, initFragment runs again; if the clock
            // has reached utcDate by then, the timeline container gets the live timeline.
            mTimelineBeforeMatchFragment = TabletXtraLiveSoccerTimeLineBeforeMatchFragment.newInstance(mMatch);
            ((TabletXtraLiveSoccerTimeLineBeforeMatchFragment) mTimelineBeforeMatchFragment)
            .setStartMatchListener(new StartMatchListener() {
                @Override
                public void startMath() {
                    initFragment();
                }
            });
        }
        return mTimelineBeforeMatchFragment;
    }

    protected Fragment getDetailFragment() {
        if (mDetailFragment == null) {
            // Uses the loaded timeline's match when available, else builds an xtralive Match from
            // the listing match's id, channel, rights flag and date; the first result is cached,
            // so a later timeline does not change it.
            mDetailFragment = TabletXtraLiveMatchSoccerDetailFragment
                    .newInstance(mTimeLine != null ? mTimeLine.match : new com.galvimex.andbein
                            .bo.xtralive.Match(mMatch.beinMatchId, mMatch.beinChannelId, mMatch.hasRights, mMatch
                            .utcDate));
        }

        return mDetailFragment;
    }

    protected Fragment getPlayerFragment() {
        if (mXtraLivePlayerFragment == null) {
            mXtraLivePlayerFragment = XtraLivePlayerFragment.newInstance(mMatch);
            mXtraLivePlayerFragment.setFullScreenPlayerListener(new XtraLivePlayerFragment
                    .FullScreenPlayerListener() {

                @Override
                public void fullScreen(boolean isFullScreen) {
                    // Full screen removes the parent padding and hides the other three containers
                    // so only the player remains.
                    if (isFullScreen) {
                        if (mPaddingTop == 0) {
                            mPaddingTop = mContainer.getPaddingTop();
                        }
                        mContainer.setPadding(0, 0, 0, 0);
                        mContainerHeader.setVisibility(View.GONE);
                        mContainerTimeline.setVisibility(View.GONE);
                        mContainerDetail.setVisibility(View.GONE);
                    } else {
                        // Restores the padding captured on entering full screen, or 0 if none was
                        // captured.
                        mContainer.setPadding(0, mPaddingTop, 0, 0);
                        mContainerHeader.setVisibility(View.VISIBLE);
                        mContainerTimeline.setVisibility(View.VISIBLE);
                        mContainerDetail.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        return mXtraLivePlayerFragment;
    }

    public boolean onBackPressed() {
        // The player may consume the back press; without a created player this returns false so
        // the caller handles it.
        return mXtraLivePlayerFragment != null ? mXtraLivePlayerFragment.onBackPressed() : false;
    }
}
