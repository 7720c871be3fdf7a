/*
 * Shows a tablet match-detail screen for one Match: a four-page view pager (multicam, team, stats,
 * history) driven by four tab layouts, plus a multicam panel that replaces the detail layout when
 * a live event offers several cameras. Tab clicks move the pager, and the pager's page-selected
 * callback re-checks the tabs through updateButtons. Live-event messages arrive over the default
 * EventBus only between onStart and onStop. They decide whether to post a camera choice at once or
 * show the multicam picker. Soccer feed data is pushed in from outside through setSoccerFeed and
 * forwarded to the pager adapter.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.bo.xtralive.Match;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.soccer.xtralive.TabletXtraLiveSoccerDetailPagerAdapter;
import com.galvimex.andbein.views.MulticamView;
import com.galvimex.utils.CheckableEvenRelativeLayout;
import com.galvimex.utils.CustomViewPager;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

import de.greenrobot.event.EventBus;

public class TabletXtraLiveMatchSoccerDetailFragment extends NetcoDataFragment implements ViewPager.OnPageChangeListener {

  /**
   * Copied from the match in onCreate; stays 0 when no argument is supplied.
   */
  protected long              mMatchId;
  protected Match             mMatch;

  protected CustomViewPager mViewPager;
  protected TabletXtraLiveSoccerDetailPagerAdapter mAdapter;

  protected CheckableEvenRelativeLayout mMulticam;
  protected CheckableEvenRelativeLayout mTabTeam;
  protected CheckableEvenRelativeLayout mTabStats;
  protected CheckableEvenRelativeLayout mTabHistory;

  private RelativeLayout mSoccerDetailLayout;
  private LinearLayout mMulticamLayout;

  /**
   * The whole Match parcel is stored under the "match_item_id" key, which onCreate reads back.
   */
  public static TabletXtraLiveMatchSoccerDetailFragment newInstance(Match match) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("match_item_id", match);
    TabletXtraLiveMatchSoccerDetailFragment frag = new TabletXtraLiveMatchSoccerDetailFragment();
    frag.setArguments(bundle);
    return frag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without this argument mMatch stays null, and getPagerAdapter later builds the adapter with a
    // null match.
    if (getArguments() != null && getArguments().containsKey("match_item_id")) {
      mMatch = getArguments().getParcelable("match_item_id");
      mMatchId = mMatch.beinMatchId;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fgt_xtra_live_match_center_soccer_detail_tablet, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mSoccerDetailLayout = (RelativeLayout) findViewById(R.id.soccerDetailLayout);
    mMulticamLayout = (LinearLayout) findViewById(R.id.multicamLayout);
    // Hidden at start; only onEvent shows it, when a live event does not have exactly one camera.
    mMulticamLayout.setVisibility(View.GONE);

    mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
    // A limit of 4 keeps the other pages alive for all four tabs, so switching tabs does not
    // rebuild them.
    mViewPager.setOffscreenPageLimit(4);
    mViewPager.addOnPageChangeListener(this);
    // The adapter is created lazily here from mMatch, so this must run after onCreate has read the
    // argument.
    mViewPager.setAdapter(getPagerAdapter());

    mMulticam = (CheckableEvenRelativeLayout) findViewById(R.id.tab_multicam);
    mMulticam.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Page indexes 0 to 3 used by the tab listeners must match the mapping in onPageSelected.
        mViewPager.setCurrentItem(0, true);
      }
    });
    mTabTeam = (CheckableEvenRelativeLayout) findViewById(R.id.tab_team);
    mTabTeam.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mViewPager.setCurrentItem(1, true);
      }
    });
    mTabStats = (CheckableEvenRelativeLayout) findViewById(R.id.tab_stats);
    mTabStats.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mViewPager.setCurrentItem(2, true);
      }
    });
    mTabHistory = (CheckableEvenRelativeLayout) findViewById(R.id.tab_history);
    mTabHistory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mViewPager.setCurrentItem(3, true);
      }
    });

    // Only the first tab is checked at start because the pager opens on page 0.
    mMulticam.setChecked(true);

    ActivityHelper.switchView(getView());
  }

  /**
   * Returns the same adapter on every call once built, so setSoccerFeed reaches the instance
   * attached to the pager.
   */
  protected NetcoFragmentPagerAdapter getPagerAdapter() {
    if (mAdapter == null) {
      mAdapter = new TabletXtraLiveSoccerDetailPagerAdapter(getChildFragmentManager(), mMatch);
    }
    return mAdapter;
  }

  /**
   * Each branch may move the pager to the page for the given tab id; the final four calls then
   * check the tab whose id equals the argument and uncheck the rest. Example: tab_team sets
   * mTabTeam checked and clears multicam, stats and history.
   */
  private void updateButtons(int id) {
    if (id == R.id.tab_multicam && !mTabStats.isChecked()) {
      mViewPager.setCurrentItem(0);
    }
    if (id == R.id.tab_team && !mTabTeam.isChecked()) {
      mViewPager.setCurrentItem(1);
    }
    if (id == R.id.tab_stats && !mTabStats.isChecked()) {
      mViewPager.setCurrentItem(2);
    }
    if (id == R.id.tab_history && !mTabHistory.isChecked()) {
      mViewPager.setCurrentItem(3);
    }
    // If the id matches none of the four tabs, all four end up unchecked.
    mMulticam.setChecked(id == mMulticam.getId());
    mTabStats.setChecked(id == mTabStats.getId());
    mTabHistory.setChecked(id == mTabHistory.getId());
    mTabTeam.setChecked(id == mTabTeam.getId());
  }

  @Override
  public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
  }

  @Override
  public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
  }

  @Override
  public void onPageScrolled(int i, float v, int i2) {
  }

  /**
   * Any index other than 0, 1 or 2 is treated as the history tab.
   */
  @Override
  public void onPageSelected(int i) {
    if (i == 0) {
      updateButtons(R.id.tab_multicam);
    } else if (i == 1) {
      updateButtons(R.id.tab_team);
    } else if (i == 2) {
      updateButtons(R.id.tab_stats);
    } else {
      updateButtons(R.id.tab_history);
    }
  }

  @Override
  public void onPageScrollStateChanged(int i) {
  }

  /**
   * The feed reaches the pager only once the adapter exists, that is after onViewCreated; a feed
   * passed in earlier is not kept.
   */
  public void setSoccerFeed(SoccerFeed soccerFeed) {
    Util.switchViewSwitcher(this);
    if (mAdapter != null) {
      mAdapter.setSoccerFeed(soccerFeed);
    }
  }

  public void setError() {
    Util.setNoResults(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering here and unregistering in onStop limits onEvent to the started state, when the
    // views it touches exist.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * One camera is passed straight on as a camera-click message with argument 1 and the detail
   * layout stays shown; zero or several cameras show the multicam panel instead.
   */
  public void onEvent(EventBusHelper.LiveEventMessage event) {

    if (event.getLiveEvent().getCams().size() == 1) {
      EventBus.getDefault().post(new EventBusHelper.CameraClickEventMessage(1, event.getLiveEvent().getCams().get(0),
          event.getLiveEvent().getThumbnailUrl(getActivity())));
      mMulticamLayout.setVisibility(View.GONE);
      mSoccerDetailLayout.setVisibility(View.VISIBLE);
    } else {
      mMulticamLayout.setVisibility(View.VISIBLE);
      mSoccerDetailLayout.setVisibility(View.GONE);
      LinearLayout backToLive = (LinearLayout) findViewById(R.id.backToLive);
      // The listener is set again on each multi-camera event; the back button restores the detail
      // layout and posts a camera-click message with argument 2.
      backToLive.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          mMulticamLayout.setVisibility(View.GONE);
          mSoccerDetailLayout.setVisibility(View.VISIBLE);
          EventBus.getDefault().post(new EventBusHelper.CameraClickEventMessage(2));
        }
      });
      MulticamView multicamView = (MulticamView) findViewById(R.id.multicamView);
      multicamView.setLiveEvent(event.getLiveEvent());
    }
  }
}
