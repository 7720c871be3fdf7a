/*
 * Shows a tablet football category home that puts a live-score fragment for the league's pipeline
 * id in the schedule slot, and keeps the parent's argument handling, ads and news.
 */
package com.galvimex.andbein.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.fragments.fr.HomeVideosFragment;

public class HomeFootLiveScoreTabletFragment extends HomeCategoryTabletFragment
{
  
  public static Fragment newInstance(String catId, int ribbonId)
  {
    // Static methods are not overridden, so these factories must be declared again to build this
    // subclass and not the parent.
    return newInstance(catId, ribbonId, false);
  }

  public static Fragment newInstance(String catId, int ribbonId , boolean withSchedule)
  {
    Bundle bundle = new Bundle();
    bundle.putString("categoryId", catId);
    bundle.putInt("ID", ribbonId);
    bundle.putBoolean("schedule", withSchedule);

    Fragment frag = new HomeFootLiveScoreTabletFragment();
    frag.setArguments(bundle);
    return frag;
  }

  @Override
  protected Fragment getTVScheduleFragment()
  {
    // mPipelineId is set in the parent's onCreate and is null when the ribbon maps to no league.
    return TabletLiveScoreFragment.newInstance(mPipelineId);
  }
  
  @Override
  protected Fragment getVideosFragment()
  {
    return HomeVideosFragment.newInstance(mCatId , mRibbonId);
  }
  
}
