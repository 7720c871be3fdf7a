/*
 * Shows a phone home screen for a category: a list of upcoming TV programs under a header that
 * holds ticker, videos and news child fragments. onViewCreated sets up the list with a
 * non-selectable header and a HomeScheduleAdapter over mResult. It then adds the header children,
 * starts the loader animation, sends the FR_GET_NEXT_PROGRAMS request and registers auto-refresh
 * for that worker type. onRequestFinishedSuccess replaces mResult and either hands it to the
 * adapter or shows the no-results state. Tapping a program opens its channel's live view. The
 * ribbon's league selects the ad tags, and football ribbons on phones get a live-score menu entry.
 */
package com.galvimex.andbein.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.abstracts.CategoryInterface;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.adapters.fr.HomeScheduleAdapter;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.fr.NewsFragment;
import com.galvimex.andbein.fragments.fr.PagerVideosFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.DfpHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.HomeActivity;

import java.util.ArrayList;

public class HomeCategorySchedulePhoneFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener,
                                                                        CategoryInterface
{

  /**
   * Tags used to find header children already held by the child fragment manager, so they are not
   * added a second time.
   */
  public static final String NEWS    = "News";
  public static final String VIDEOS  = "VIDEOS";
  public final static String TICKER  = "Ticker";
  public final static String LOGIN   = "Login";

  protected FragmentManager  fragmentManager;
  /**
   * Holds the most recent header transaction; initializeListHeader starts a new one on each call.
   */
  protected FragmentTransaction ft;

  protected ListView         mListView;
  protected ListAdapter      mAdapter;

  /**
   * Backs the adapter and onItemClick; each successful response replaces it.
   */
  protected ArrayList<Program> mResult;

  /**
   * Null when the ribbon id matches no league; both ad lookups receive it as it is.
   */
  private AppSettings.LEAGUES mLeagueFromRibbonid;

  private int                mRibbonId;

  private String             mCatId;

  /** *********** **/
  /*   Bundle    */
  /** *********** **/

  public static Fragment newInstance(String catId, int ribbonId)
  {
    Bundle bundle = new Bundle();
    bundle.putString("categoryId", catId);
    bundle.putInt("ID", ribbonId);

    Fragment frag = new HomeCategorySchedulePhoneFragment();
    frag.setArguments(bundle);
    return frag;
  }

  // ///////////////////////////////////////
  // /**
  // * Load Data and init adapters
  // */
  // ///////////////////////////////////////

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Keys must match those written by newInstance.
    mRibbonId = getArguments().getInt("ID");
    mCatId = getArguments().getString("categoryId");
    mLeagueFromRibbonid = AppSettings.getLeagueFromRibbonid(mRibbonId);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fgt_home_phone, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    mListView = (ListView) findViewById(R.id.list);

    // The adapter starts on an empty list so the list view is valid before the first response
    // arrives.
    mResult = new ArrayList<Program>();

    mAdapter = createAdapter(mResult);
    LayoutInflater inflater = getActivity().getLayoutInflater();
    // The header is inflated with the list as parent so it gets the right layout params, but it is
    // attached only by addHeaderView.
    View header = inflater.inflate(R.layout.header_home_phone, mListView, false);

    // Passing false makes the header non-selectable, but it still takes list positions;
    // onItemClick subtracts those positions.
    mListView.addHeaderView(header, null, false);
    if (mListView != null)
    {
      mListView.setOnItemClickListener(this);
    }
    mListView.setAdapter(mAdapter);
    // Adds the ticker, videos and news child fragments in a single transaction.
    initializeListHeader();
    
    ActivityHelper.startLoaderAnimation(view);

    // Get next programs
    makeRequest();

    // Listen AutoRefresh
    addAutoRefresh();
  }
  
  @Override
  public String getCategoryId()
  {
    // Prefers the field; before onCreate has filled it, or when it is empty, it reads the
    // arguments, and returns null when there are none.
    return !TextUtils.isEmpty(mCatId) ? mCatId : (getArguments() != null ? getArguments().getString("categoryId") : null);
  }

  public void makeRequest()
  {
    // No extra parameters are sent with this request.
    loadRequest(DataService.WORKER_TYPE.FR_GET_NEXT_PROGRAMS, null);
  }

  protected void addAutoRefresh()
  {
    // Uses the same worker type as makeRequest, so each auto-refresh reloads the program list.
    addAutoRefresh(ActivityHelper.getAutoRefreshPeriod(getActivity()), DataService.WORKER_TYPE.FR_GET_NEXT_PROGRAMS);
  }

  /**
   * onRequestFinishedSuccess casts mAdapter to HomeScheduleAdapter, so an override must return
   * that type or a subclass of it.
   */
  public ListAdapter createAdapter(ArrayList list)
  {
    return new HomeScheduleAdapter(list);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // When the fragment comes back from a pause, it reloads without showing the loader.
    if (mHasBeenPaused)
    {
      refresh(false);
    }
    ActivityHelper.checkSpinner(getActivity(), 0);
  }

  /**
   * Reloads the next programs, showing the loader first on a manual refresh
   */
  public void refresh(final boolean manual)
  {

    if (manual)
    {
      Util.switchViewSwitcher(getView(), 0);
    }

    // Trigger FR_GET_NEXT_PROGRAMS Request
    makeRequest();
  }
  
  @Override
  protected int getRibbonId()
  {
    return mRibbonId;
  }

  @Override
  protected void setActionBar(ActionBar actionBar)
  {
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);
  }

  protected void initializeListHeader()
  {
    // Skipped when the fragment is not attached, because getChildFragmentManager and the child
    // factories need the activity.
    if (getActivity() != null)
    {
      fragmentManager = getChildFragmentManager();
      ft = fragmentManager.beginTransaction();
      // Each child is added only when no fragment with its tag exists. The single transaction is
      // committed even when it adds nothing.
      if (fragmentManager.findFragmentByTag(TICKER) == null)
      {
        ft.replace(R.id.containerTicker, getTickerFragment(), TICKER);
      }

      if (fragmentManager.findFragmentByTag(VIDEOS) == null)
      {
        ft.replace(R.id.containerVideos, getVideosFragment(), VIDEOS);
      }

      if (fragmentManager.findFragmentByTag(NEWS) == null)
      {
        ft.replace(R.id.containerNews, getNewsFragment(), NEWS);
      }

      ft.commit();
    }
  }

  private Fragment getTickerFragment()
  {
    return NetcoApplication.getTickerFragment(getActivity(), true);
  }

  protected Fragment getVideosFragment()
  {
    // The child receives the videos title, category, ribbon and title icon.
    return PagerVideosFragment.newInstance(getString(R.string.latest_videos), mCatId , mRibbonId, R.drawable.picto_title_videos);
  }

  protected Fragment getNewsFragment()
  {
    return NewsFragment.newInstance(mCatId , mRibbonId);
  }

  @Override
  protected String getEasyTrackerSectionTag()
  {
    return getString(R.string.ga_section_home);
  }

  // ///////////////////////////////////////
  // /**
  // *
  // * DFP interstitial Ad
  // *
  // */
  // ///////////////////////////////////////

  @Override
  protected String getInterstitialAdId()
  {
    // A tag id of -1 means no interstitial for this league, so null is returned.
    int tagId = DfpHelper.getHomeCategorySplashId(mLeagueFromRibbonid);
    return tagId != -1 ? getString(tagId) : null;
  }

  // ///////////////////////////////////////
  // /**
  // *
  // * DFP bottom Ad
  // *
  // */
  // ///////////////////////////////////////

  @Override
  protected String getAdId()
  {
    int tagId = DfpHelper.getHomeBottomAdId(mLeagueFromRibbonid);
    return tagId != -1 ? getString(tagId) : null;
  }

  /**
   * On CallBack Methods
   */
  @Override
  public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload)
  {

    // Next and live program results from all three regional worker types are handled alike.
    switch (workerType)
    {
      case FR_GET_NEXT_PROGRAMS :
      case MENA_GET_NEXT_PROGRAMS :
      case MENA_GET_LIVE_PROGRAMS :
      case FR_GET_LIVE_PROGRAMS :
      case US_GET_NEXT_PROGRAMS :
      case US_GET_LIVE_PROGRAMS :

        // A null or empty "result" list leads to the no-results state, and the adapter keeps its
        // old data.
        mResult = payload.getParcelableArrayList("result");
        if (mResult != null && mResult.size() > 0)
        {
          // The view switcher moves to the list before the adapter receives the programs.
          Util.switchViewSwitcher(HomeCategorySchedulePhoneFragment.this);

          ((HomeScheduleAdapter) mAdapter).setData(mResult);
        }
        else
        {
          Util.setNoResults(HomeCategorySchedulePhoneFragment.this);
        }

        break;

      default :

        break;
    }

  }

  @Override
  public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload)
  {
    switch (workerType)
    {
      case FR_GET_NEXT_PROGRAMS :
      case MENA_GET_NEXT_PROGRAMS :
      case MENA_GET_LIVE_PROGRAMS :
      case FR_GET_LIVE_PROGRAMS :
      case US_GET_NEXT_PROGRAMS :
      case US_GET_LIVE_PROGRAMS :
        // A failed request shows the same no-results state as an empty response.
        Util.setNoResults(HomeCategorySchedulePhoneFragment.this);

        break;

      default :

        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // List positions include the header views
    int index = position - mListView.getHeaderViewsCount();
    // Example: with one header, position 1 gives index 0, the first program; the header at
    // position 0 gives -1 and is ignored.
    if (mResult != null && index >= 0 && index < mResult.size())
    {
      Program program = mResult.get(index);
      if (program != null)
      {
        // The program's channelId chooses which live channel opens.
        HomeActivity.goToLive(getActivity(), program.channelId);
      }
    }
  }

  // ///////////////////////////////
  // // Menu / actionBar Refresh
  // ///////////////////////////////

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
  {
    boolean is_match_center_enabled = getResources().getBoolean(R.bool.is_match_center_enable);
    boolean is_tablet = getResources().getBoolean(R.bool.is_tablet);
    boolean is_foot = false;
    // The loop visits every league; the result is the same as stopping at the first football
    // match.
    for (AppSettings.LEAGUES leagues : AppSettings.LEAGUES.values())
    {
      if (leagues.getRibbonId() == mRibbonId && leagues.getSport() == AppSettings.SPORTS.FOOTBALL)
      {
        is_foot = true;
      }
    }
    if (!is_tablet && is_match_center_enabled && is_foot)
    {
      /* Inflate the menu; this adds items to the action bar if it is present. */
      inflater.inflate(R.menu.live_score_menu, menu);
    }
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {

      case R.id.live_score:

        // The live-score intent here gets no pipeline id; it gets a bundle built from the fixed
        // list of ribbon ids.
        Intent intent = IntentActionHelper.getLiveScoreSoccerIntent(getActivity());
        intent.putExtras(RequestManagerHelper.getRibbonIdsBundle(getRibbonIds()));
        startActivity(intent);
        return true;

      default :
        return false;
    }

  }

  /**
   * Eight football menu ribbon ids sent to the live-score screen; subclasses can override the
   * list.
   */
  protected int[] getRibbonIds()
  {
    return new int[] {R.id.ribbon_menu_ligue1, R.id.ribbon_menu_champions_league, R.id.ribbon_menu_ligue_europa,
        R.id.ribbon_menu_liga, R.id.ribbon_menu_premiere_league, R.id.ribbon_menu_bundesliga,
        R.id.ribbon_menu_serie_a, R.id.ribbon_menu_liga_sagres};
  }
  
}
