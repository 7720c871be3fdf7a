/*
 * Phone layout of the extra-live match screen, extending the tablet fragment with a sliding pane
 * between a timeline strip and the match detail. Moving the pane shifts the timeline container and
 * rotates the arrow of whichever timeline fragment is attached. Taps on that arrow reach this
 * fragment's onClick and toggle the pane, while onResume and EventBus events close it. The header,
 * timeline, pre-match timeline, detail and player fragments are built lazily as phone variants and
 * cached in inherited fields. The player's full-screen callback swaps orientation and hides every
 * container except the player. EventBus registration lasts from onStart to onStop.
 */
package com.galvimex.andbein.fragments;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvimex.andbein.abstracts.SlidingArrowListener;
import com.galvimex.andbein.abstracts.StartMatchListener;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.opta.foot.xtralive.PhoneXtraLiveMatchSoccerDetailFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.PhoneXtraLiveSoccerHeaderTimerFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.XtraLivePlayerFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.XtraLivePlayerPhoneFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.PhoneXtraLiveSoccerTimeLineBeforeMatchFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.PhoneXtraLiveSoccerTimeLineFragment;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.SlidingPaneLayout;
import com.galvimex.andbein.views.XtraLiveSlidingPaneLayout;

import de.greenrobot.event.EventBus;

/**
 * The type Phone xtra live fragment.
 */
public class PhoneXtraLiveFragment extends TabletXtraLiveFragment implements SlidingArrowListener {

    /**
     * The M sliding pane layout.
     */
    public XtraLiveSlidingPaneLayout mSlidingPaneLayout;

    /**
     * The M container timeline.
     */
    public RelativeLayout mContainerTimeline;

    /**
     * The M container detail.
     */
    public RelativeLayout mContainerDetail;
    /**
     * True until the first successful OPTA_GET_MATCH_CENTER_FOOT_STATS response, so the timeline
     * and arrow reset in onRequestFinishedSuccess runs at most once per fragment instance.
     */
    private boolean mRefresh = true;

    /**
     * New instance fragment.
     *
     * @param match    the match
     * @param ribbonId the ribbon id
     * @return the fragment
     */
    public static PhoneXtraLiveFragment newInstance(Match match, int ribbonId) {
        // The match and ribbon id are carried in the arguments bundle under "match_item" and
        // "ribbon_id", so they are kept when the system re-creates the fragment.
        Bundle bundle = new Bundle();
        bundle.putParcelable("match_item", match);
        bundle.putInt("ribbon_id", ribbonId);
        PhoneXtraLiveFragment frag = new PhoneXtraLiveFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_phone, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen always resumes with the pane closed, whatever state it was left in.
        if (mSlidingPaneLayout.isOpen()) {
            mSlidingPaneLayout.closePane();
        }
    }

    /**
     * Init view.
     */
    @Override
    protected void initView() {
        mSlidingPaneLayout = (XtraLiveSlidingPaneLayout) findViewById(R.id.slidingpanelayout);
        mContainerTimeline = (RelativeLayout) findViewById(R.id.ctnTimeline);
        // Moves the timeline left by its width minus the sliding margin, so only a strip as wide
        // as xtra_live_margin_sliding stays on screen. For example, width 600 and margin 40 give
        // -560. If the container has not been measured yet, getWidth() is 0 and the offset is just
        // +margin. The same offset is set again on the first stats response.
        mContainerTimeline.setTranslationX(
                -mContainerTimeline.getWidth() + getResources().getDimensionPixelOffset(R.dimen.xtra_live_margin_sliding));
        mContainerDetail = (RelativeLayout) findViewById(R.id.ctnDetail);

        // 0 is a fully transparent ARGB color, so no fade tint is drawn over the panes while
        // sliding.
        mSlidingPaneLayout.setSliderFadeColor(0);
        mSlidingPaneLayout.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Keeps the timeline's right edge on the panel's left edge: translation =
                // panel.getLeft() - width. For example, width 600 with the panel left at 40 gives
                // -560, and with the panel left at 600 gives 0, which shows the timeline fully.
                mContainerTimeline.setTranslationX(-mContainerTimeline.getWidth() + panel.getLeft());
                // Arrow angle is slideOffset * 180, from 0 when closed to 180 when fully open; an
                // offset of 0.5 gives 90 degrees. It is only touched when the fragment is attached
                // and is the phone variant that exposes mArrow.
                if (mTimelineFragment != null && mTimelineFragment.isAdded() && mTimelineFragment instanceof PhoneXtraLiveSoccerTimeLineFragment) {
                    ((PhoneXtraLiveSoccerTimeLineFragment) mTimelineFragment).mArrow.setRotation(slideOffset * 180);
                }
                if (mTimelineBeforeMatchFragment != null && mTimelineBeforeMatchFragment.isAdded() && mTimelineBeforeMatchFragment instanceof PhoneXtraLiveSoccerTimeLineBeforeMatchFragment) {
                    ((PhoneXtraLiveSoccerTimeLineBeforeMatchFragment) mTimelineBeforeMatchFragment).mArrow.setRotation(slideOffset * 180);
                }
            }

            @Override
            public void onPanelOpened(View panel) {
                // Paging inside the timeline is switched on when the pane opens and off again in
                // onPanelClosed.
                if (mTimelineFragment != null) {
                    ((PhoneXtraLiveSoccerTimeLineFragment) mTimelineFragment).setEnableViewPager(true);
                }
            }

            @Override
            public void onPanelClosed(View panel) {
                if (mTimelineFragment != null) {
                    ((PhoneXtraLiveSoccerTimeLineFragment) mTimelineFragment).setEnableViewPager(false);
                }
            }
        });
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        // Base handling runs first; the phone-only reset below applies only to the match-center
        // foot stats worker.
        super.onRequestFinishedSuccess(workerType, payload);
        switch (workerType) {
            case OPTA_GET_MATCH_CENTER_FOOT_STATS: {
                // On the first stats response, the timeline offset is reapplied and both arrows
                // are set to 0 degrees, matching a closed pane.
                if (mRefresh) {
                    mRefresh = false;
                    mContainerTimeline.setTranslationX(
                            -mContainerTimeline.getWidth() + getResources().getDimensionPixelOffset(R.dimen.xtra_live_margin_sliding));
                    if (mTimelineFragment != null && mTimelineFragment.isAdded() && mTimelineFragment instanceof PhoneXtraLiveSoccerTimeLineFragment) {
                        ((PhoneXtraLiveSoccerTimeLineFragment) mTimelineFragment).mArrow.setRotation(0);
                    }
                    if (mTimelineBeforeMatchFragment != null && mTimelineBeforeMatchFragment.isAdded() && mTimelineBeforeMatchFragment instanceof PhoneXtraLiveSoccerTimeLineBeforeMatchFragment) {
                        ((PhoneXtraLiveSoccerTimeLineBeforeMatchFragment) mTimelineBeforeMatchFragment).mArrow.setRotation(0);
                    }
                }
                break;
            }
        }
    }

    /**
     * Toggle pane.
     */
    public void togglePane() {
        // Called from onClick when a timeline arrow is tapped.
        if (mSlidingPaneLayout.isOpen()) {
            mSlidingPaneLayout.closePane();
        } else {
            mSlidingPaneLayout.openPane();
        }
    }

    @Override
    public void setSoccerFeed(SoccerFeed soccerFeed) {
        // Goes through the lazy getters, so this creates the header and detail fragments if they
        // do not exist yet. It does not call super, so this forwarding replaces the parent's
        // handling.
        if (getHeaderFragment() instanceof PhoneXtraLiveSoccerHeaderTimerFragment) {
            ((PhoneXtraLiveSoccerHeaderTimerFragment) getHeaderFragment()).setSoccerFeed(
                    soccerFeed);
        }


        if (getDetailFragment() instanceof PhoneXtraLiveMatchSoccerDetailFragment) {
            ((PhoneXtraLiveMatchSoccerDetailFragment) getDetailFragment()).setSoccerFeed(
                    soccerFeed);
        }
    }


    /**
     * Gets header fragment.
     *
     * @return the header fragment
     */
    @Override
    protected Fragment getHeaderFragment() {
        if (mHeaderFragment == null) {
            // Built with the current mSoccerFeed and mMatch. Its start listener calls initFragment
            // when the header reports that the match has started.
            mHeaderFragment = PhoneXtraLiveSoccerHeaderTimerFragment.newInstance(mSoccerFeed, mMatch);
            ((PhoneXtraLiveSoccerHeaderTimerFragment) mHeaderFragment).setStartMatchListener(new StartMatchListener() {
                @Override
                public void startMath() {
                    initFragment();
                }
            });
        }
        return mHeaderFragment;
    }

    /**
     * Gets timeline fragment.
     *
     * @return the timeline fragment
     */
    @Override
    protected Fragment getTimelineFragment() {
        if (mTimelineFragment == null) {
            // Keyed by the live match's beinMatchId. Registering this fragment as the
            // SlidingArrowListener lets arrow taps in the timeline toggle the pane.
            mTimelineFragment = PhoneXtraLiveSoccerTimeLineFragment.newInstance(mMatch.beinMatchId);
            ((PhoneXtraLiveSoccerTimeLineFragment) mTimelineFragment).setSlidingArrowListener(this);
        }

        return mTimelineFragment;
    }

    /**
     * Gets timeline before match fragment.
     *
     * @return the timeline before match fragment
     */
    @Override
    protected Fragment getTimelineBeforeMatchFragment() {
        if (mTimelineBeforeMatchFragment == null) {
            // Receives the whole match, and is also wired to this fragment so its arrow can toggle
            // the pane.
            mTimelineBeforeMatchFragment = PhoneXtraLiveSoccerTimeLineBeforeMatchFragment.newInstance(mMatch);
            ((PhoneXtraLiveSoccerTimeLineBeforeMatchFragment) mTimelineBeforeMatchFragment).setSlidingArrowListener(this);
        }
        return mTimelineBeforeMatchFragment;
    }

    /**
     * Gets detail fragment.
     *
     * @return the detail fragment
     */
    @Override
    protected Fragment getDetailFragment() {

        if (mDetailFragment == null) {
            // Uses the loaded timeline's match when mTimeLine exists. Otherwise it builds an
            // xtralive Match from the live match's id, channel id, rights flag and UTC date.
            mDetailFragment = PhoneXtraLiveMatchSoccerDetailFragment.newInstance(mTimeLine != null ? mTimeLine.match : new com.galvimex.andbein.bo.xtralive.Match(mMatch.beinMatchId, mMatch.beinChannelId, mMatch.hasRights, mMatch.utcDate));
        }

        return mDetailFragment;
    }

    /**
     * Gets player fragment.
     *
     * @return the player fragment
     */
    @Override
    protected Fragment getPlayerFragment() {
        if (mXtraLivePlayerFragment == null) {
            mXtraLivePlayerFragment = XtraLivePlayerPhoneFragment.newInstance(mMatch);
            mXtraLivePlayerFragment.setFullScreenPlayerListener(new XtraLivePlayerFragment.FullScreenPlayerListener() {
                @Override
                public void fullScreen(boolean isFullScreen) {
                    // Entering full screen forces landscape and zeroes the container padding and
                    // the detail margins. It then hides the header, timeline and detail containers
                    // and disables sliding.
                    if (isFullScreen) {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        // 0 means no padding has been saved yet, so the top padding is captured
                        // only on the first entry to full screen and is not overwritten by the
                        // zeroed value.
                        if (mPaddingTop == 0) {
                            mPaddingTop = mContainer.getPaddingTop();
                        }
                        mContainer.setPadding(0, 0, 0, 0);
                        SlidingPaneLayout.LayoutParams layoutParams = (SlidingPaneLayout.LayoutParams) mContainerDetail.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        mContainerHeader.setVisibility(View.GONE);
                        mContainerTimeline.setVisibility(View.GONE);
                        mContainerDetail.setVisibility(View.GONE);
                        mSlidingPaneLayout.enableSliding(false);
                    } else {
                        // Leaving full screen forces portrait and restores the saved top padding.
                        // It puts back the detail's left margin of xtra_live_margin_sliding, shows
                        // the containers and re-enables sliding.
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mContainer.setPadding(0, mPaddingTop, 0, 0);
                        SlidingPaneLayout.LayoutParams layoutParams = (SlidingPaneLayout.LayoutParams) mContainerDetail.getLayoutParams();
                        layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.xtra_live_margin_sliding), 0, 0, 0);
                        mContainerHeader.setVisibility(View.VISIBLE);
                        mContainerTimeline.setVisibility(View.VISIBLE);
                        mContainerDetail.setVisibility(View.VISIBLE);
                        mSlidingPaneLayout.enableSliding(true);
                    }
                }
            });
        }
        return mXtraLivePlayerFragment;
    }

    @Override
    public void onClick() {
        togglePane();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so the onEvent handlers receive
        // events only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * On event.
     *
     * @param event the event
     */
    public void onEvent(EventBusHelper.LiveEventMessage event) {
        // A live event closes the pane without checking its state, unlike the camera-click handler
        // below.
        mSlidingPaneLayout.closePane();
    }

    /**
     * On event.
     *
     * @param event the event
     */
    public void onEvent(EventBusHelper.CameraClickEventMessage event) {
        if (mSlidingPaneLayout.isOpen()) {
            mSlidingPaneLayout.closePane();
        }
    }
}
