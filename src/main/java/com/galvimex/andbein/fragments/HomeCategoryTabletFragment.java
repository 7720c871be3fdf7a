/*
 * Shows a tablet home screen for one category by overriding the child fragments that
 * HomeTabletFragment asks for. onCreate reads the category id, ribbon id and schedule flag that
 * newInstance put in the arguments, maps the ribbon to a league and, when one is found, looks up
 * its pipeline id. The league selects the ad tags. The schedule flag decides whether the schedule
 * slot shows the TV schedule or the category results.
 */
package com.galvimex.andbein.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.CategoryInterface;
import com.galvimex.andbein.fragments.fr.HomeVideosFragment;
import com.galvimex.andbein.fragments.fr.NewsFragment;
import com.galvimex.andbein.fragments.fr.TVScheduleFragment;
import com.galvimex.andbein.fragments.opta.HomeCategoryResultsFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.DfpHelper;

public class HomeCategoryTabletFragment extends HomeTabletFragment
                                implements CategoryInterface
{

  protected String mPipelineId;

  protected AppSettings.LEAGUES mLeagueFromRibbonid;

  protected int mRibbonId;

  /**
   * False unless newInstance was called with true; read back from the "schedule" argument.
   */
  protected boolean withSchedule;

  protected String mCatId;

  /** *********** **/
  /* Bundle */
  /** *********** **/

  public static Fragment newInstance(String catId, int ribbonId)
  {
      // Builds the fragment without the schedule, so the slot shows category results.
      return newInstance(catId, ribbonId, false);
  }
  
  public static Fragment newInstance(String catId, int ribbonId , boolean withSchedule)
  {
    Bundle bundle = new Bundle();
    bundle.putString("categoryId", catId);
    bundle.putInt("ID", ribbonId);
    bundle.putBoolean("schedule", withSchedule);

    Fragment frag = new HomeCategoryTabletFragment();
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
    mRibbonId = getArguments().getInt("ID");
    mCatId = getArguments().getString("categoryId");
    withSchedule = getArguments().getBoolean("schedule");
    // When the ribbon matches no league, both this and mPipelineId stay null and the ad lookups
    // receive null.
    mLeagueFromRibbonid = AppSettings.getLeagueFromRibbonid(mRibbonId);
    if (mLeagueFromRibbonid != null)
    {
      mPipelineId = AppSettings.getPipelineId(getApplicationContext(), mLeagueFromRibbonid);
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
    ActivityHelper.checkSpinner(getActivity(), 0);
  }
  
  @Override
  protected int getRibbonId()
  {
    return mRibbonId;
  }
  
  // ///////////////////////////////
  // // Ads
  // ///////////////////////////////

  @Override
  protected String getInterstitialAdId()
  {
    int tagId = DfpHelper.getHomeCategorySplashId(mLeagueFromRibbonid);
    // A tag id of -1 gives no interstitial id.
    return tagId != -1 ? getString(tagId) : null;
  }

  @Override
  protected String getAdId()
  {
    int tagId = DfpHelper.getHomeBottomAdId(mLeagueFromRibbonid);
    return tagId != -1 ? getString(tagId) : null;
  }
  
  @Override
  protected Fragment getVideosFragment()
  {
    return HomeVideosFragment.newInstance(mCatId , mRibbonId);
  }
  
  @Override
  protected Fragment getTVScheduleFragment()
  {
    // For example, withSchedule true yields the TV schedule, and false yields the results for
    // mRibbonId.
    return withSchedule ? TVScheduleFragment.newInstance() : HomeCategoryResultsFragment.newInstance(mRibbonId);
  }
  
  @Override
  protected Fragment getNewsFragment()
  {
    return NewsFragment.newInstance(mCatId , mRibbonId);
  }
  
  @Override
  public String getCategoryId()
  {
    // Falls back to the arguments when mCatId is empty or not yet read.
    return !TextUtils.isEmpty(mCatId) ? mCatId : (getArguments() != null ? getArguments().getString("categoryId") : null);
  }

}
