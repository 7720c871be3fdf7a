/*
 * Shows a phone home screen for one category by hosting a results fragment chosen by sport in a
 * child container. onCreate reads the category id and ribbon id that newInstance put in the
 * arguments, maps the ribbon id to a league and, when a league is found, looks up its pipeline id.
 * onViewCreated then passes that league to setFragment, which picks the results fragment and
 * commits it into containerStanding. The same league selects the interstitial and bottom ad tags.
 * For football ribbons on phones with match center enabled, a menu entry opens the league
 * live-score screen.
 */
package com.galvimex.andbein.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.opta.basket.results.HomePhoneResultsBasketFragment;
import com.galvimex.andbein.fragments.opta.foot.results.HomePhoneResultsSoccerFragment;
import com.galvimex.andbein.fragments.opta.handball.results.HomePhoneResultsHandBallFragment;
import com.galvimex.andbein.fragments.opta.motorsports.results.HomePhoneResultsMotorSportsFragment;
import com.galvimex.andbein.fragments.opta.rugby.results.HomePhoneResultsRugbyFragment;
import com.galvimex.andbein.fragments.opta.tennis.results.HomePhoneResultsTennisFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.DfpHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;

public class HomeCategoryPhoneFragment extends NetcoDataFragment
{

  /**
   * Stays null when the ribbon id maps to no league; it is the pipeline id handed to the
   * live-score intent.
   */
  protected String mPipelineId;

  /**
   * Null when the ribbon id matches no league; setFragment then falls back to soccer results, and
   * the ad lookups receive null.
   */
  protected AppSettings.LEAGUES mDefaultLeague;

  protected int   mRibbonId;
  /**
   * Ribbon id handed to the child results fragment; setFragment sets it before any create method
   * reads it.
   */
  protected int   mCurrentRibbonId = 0;

  protected String mCatId;

  /** *********** **/
  /*   Bundle    */
  /** *********** **/

  public static Fragment newInstance(String catId, int ribbonId)
  {
    // These keys must match the ones onCreate reads back.
    Bundle bundle = new Bundle();
    bundle.putString("categoryId", catId);
    bundle.putInt("ID", ribbonId);

    Fragment frag = new HomeCategoryPhoneFragment();
    frag.setArguments(bundle);
    return frag;
  }

  @Override
  protected int getRibbonId()
  {
    return mRibbonId;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    ActivityHelper.checkSpinner(getActivity(), 0);
  }

  @Override
  protected String getEasyTrackerSectionTag()
  {
    return getString(R.string.ga_section_home);
  }

  @Override
  protected void setActionBar(ActionBar actionBar)
  {
    actionBar.setDisplayShowTitleEnabled(false);
    actionBar.setDisplayShowCustomEnabled(true);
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
    // getArguments() returns null when the fragment was not built through newInstance, so these
    // reads would throw.
    mRibbonId = getArguments().getInt("ID");
    mCatId = getArguments().getString("categoryId");
    AppSettings.LEAGUES leagueFromRibbonid = AppSettings.getLeagueFromRibbonid(mRibbonId);
    if (leagueFromRibbonid != null)
    {
      mPipelineId = AppSettings.getPipelineId(getApplicationContext(), leagueFromRibbonid);
    }
    mDefaultLeague = leagueFromRibbonid;
    setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs after onCreateView because containerStanding lives in the inflated layout.
    setFragment(mDefaultLeague);
  }

  /**
   * The child gets the league's own ribbon id, or this fragment's ribbon id when there is no
   * league; for example, a null item gives mCurrentRibbonId = mRibbonId and soccer results.
   */
  protected void setFragment(AppSettings.LEAGUES item)
  {
    if (item != null)
    {
      mCurrentRibbonId = item.getRibbonId();
    }
    else
    {
      mCurrentRibbonId = mRibbonId;
    }

    // The child fragment manager nests the results fragment in this fragment's lifecycle.
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();

    // Sports are tested in order; a null item or any sport not listed here, football included,
    // reaches the soccer branch.
    if (item != null && item.getSport() == AppSettings.SPORTS.RUGBY)
    {
      ft.replace(R.id.containerStanding, createResultsRugbyFragment());
    }
    else if (item != null && item.getSport() == AppSettings.SPORTS.TENNIS)
    {
      ft.replace(R.id.containerStanding, createResultsTennisFragment());
    }
    else if (item != null && item.getSport() == AppSettings.SPORTS.MOTORSPORTS)
    {
      ft.replace(R.id.containerStanding, createResultsMotorSportsFragment());
    }
    else if (item != null && item.getSport() == AppSettings.SPORTS.BASKETBALL)
    {
      ft.replace(R.id.containerStanding, createResultsBasketFragment());
    }
    else if (item != null && item.getSport() == AppSettings.SPORTS.HANDBALL)
    {
      ft.replace(R.id.containerStanding, createResultsHandBallFragment());
    }
    else
    {
      ft.replace(R.id.containerStanding, createResultsSoccerFragment());
    }

    // replace removes whatever results fragment the container already holds, so calling
    // setFragment again swaps it.
    ft.commit();

  }

  /**
   * Each create method is protected so subclasses can supply other result fragments; all of them
   * read mCurrentRibbonId and mCatId.
   */
  protected Fragment createResultsRugbyFragment()
  {
    return HomePhoneResultsRugbyFragment.newInstance(mCurrentRibbonId, mCatId);
  }

  protected Fragment createResultsTennisFragment()
  {
    return HomePhoneResultsTennisFragment.newInstance(mCurrentRibbonId, mCatId);
  }

  protected Fragment createResultsMotorSportsFragment()
  {
    return HomePhoneResultsMotorSportsFragment.newInstance(mCurrentRibbonId, mCatId);
  }

  protected Fragment createResultsBasketFragment()
  {
    return HomePhoneResultsBasketFragment.newInstance(mCurrentRibbonId, mCatId);
  }

  protected Fragment createResultsHandBallFragment()
  {
    return HomePhoneResultsHandBallFragment.newInstance(mCurrentRibbonId, mCatId);
  }

  protected Fragment createResultsSoccerFragment()
  {
    return HomePhoneResultsSoccerFragment.newInstance(mCurrentRibbonId, mCatId);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The inflated layout must contain containerStanding for setFragment to work.
    return inflater.inflate(R.layout.fgt_home_phone_category, container, false);
  }

  /**
   * Both request callbacks are empty, so no DataService result changes this fragment.
   */
  @Override
  public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload)
  {}

  @Override
  public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload)
  {}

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
    // A tag id of -1 means the league has no interstitial tag, and null is returned instead of a
    // string.
    int tagId = DfpHelper.getHomeCategorySplashId(mDefaultLeague);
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
    int tagId = DfpHelper.getHomeBottomAdId(mDefaultLeague);
    return tagId != -1 ? getString(tagId) : null;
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
    // is_foot becomes true when any league has this ribbon id and the football sport; the loop
    // stops at the first match.
    for (AppSettings.LEAGUES leagues : AppSettings.LEAGUES.values())
    {
      if (leagues.getRibbonId() == mRibbonId && leagues.getSport() == AppSettings.SPORTS.FOOTBALL)
      {
        is_foot = true;
        break;
      }
    }

    // The live-score entry is added only on phones, only with match center enabled, and only for
    // football ribbons.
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

        // The intent carries the league pipeline id, and its extras come from a bundle built from
        // mRibbonId.
        Intent intent = IntentActionHelper.getLeagueLiveScoreSoccerIntent(getActivity(), mPipelineId);
        intent.putExtras(RequestManagerHelper.getTennisResultsBundle(mRibbonId));
        startActivity(intent);
        return true;

      default :
        // Returning false lets the activity or other fragments handle items this fragment does not
        // own.
        return false;
    }
  }

}
