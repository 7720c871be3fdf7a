/*
 * Shows a tablet header with a spinner of Xtra matches from NetcoApplication, keeping this
 * fragment's own match selected in it. After the view is created the list is loaded, and
 * checkCurrentMatch finds the match by beinMatchId or appends it at the end, recording that in
 * mMatchAppended. When the user picks a different entry, the choice goes to the left-drawer list
 * fragment if that is what the drawer holds, otherwise to XtraLiveActivity, and an appended match
 * is then dropped from the list. setSoccerFeed reloads the list and repeats the lookup.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.SlidingExpandableListFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.MatchesSpinnerTabletAdapter;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.XtraLiveActivity;

import java.util.ArrayList;

public class TabletXtraLiveSoccerHeaderTimerFragment extends NetcoDataFragment {

  private Match               mMatch;

  private Spinner             mMatchSpinner;
  private MatchesSpinnerTabletAdapter mMatchSpinnerAdapter;

  /**
   * Held by the spinner adapter too, so each change here is followed by notifyDataSetChanged.
   */
  private ArrayList<Match>    mItemMatches;
  /**
   * Last position recorded for the spinner; lets onItemSelected ignore a reselection of the same
   * entry, such as the callback after setSelection.
   */
  private int                 mCurrentPosition;
  /**
   * True only while mMatch sits at the end of the list because checkCurrentMatch added it.
   */
  private boolean             mMatchAppended;

  public static TabletXtraLiveSoccerHeaderTimerFragment newInstance(Match match) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("match_item", match);
    TabletXtraLiveSoccerHeaderTimerFragment frag = new TabletXtraLiveSoccerHeaderTimerFragment();
    frag.setArguments(bundle);
    return frag;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // No null check on the arguments, so the fragment must be built through newInstance.
    mMatch = getArguments().getParcelable("match_item");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fgt_xtra_live_soccer_header_timer_tablet, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mMatchSpinner = (Spinner) findViewById(R.id.matchSpinner);
    mMatchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (mCurrentPosition != position) {
          Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.left_drawer);
          if (fragment instanceof SlidingExpandableListFragment) {
            ((SlidingExpandableListFragment) fragment).selectDynamicItem(position);
            mCurrentPosition = position;
          } else if (getActivity() instanceof XtraLiveActivity) {
            ((XtraLiveActivity) getActivity()).selectFragment(mItemMatches.get(position));
          }
          // drop the current match if it was appended by checkCurrentMatch
          if (mMatchAppended && mItemMatches.get(mItemMatches.size() - 1).beinMatchId == mMatch.beinMatchId) {
            // The check on the last entry's id keeps a reloaded list from losing a match that was
            // not the appended one.
            mItemMatches.remove(mItemMatches.size() - 1);
            mMatchAppended = false;
            mMatchSpinnerAdapter.notifyDataSetChanged();
          }
        }
      }
      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    mItemMatches = NetcoApplication.getXtraMatches();
    mMatchSpinnerAdapter = new MatchesSpinnerTabletAdapter(getActivity(), mItemMatches);
    mMatchSpinner.setAdapter(mMatchSpinnerAdapter);
    checkCurrentMatch();
  }

  /**
   * Linear search by beinMatchId; the first equal entry wins. Example: with three listed matches
   * and no match found, mMatch is added at index 3 and position 3 is selected.
   */
  private void checkCurrentMatch() {
    int i = 0;
    for (Match match : mItemMatches) {
      if (mMatch.beinMatchId == match.beinMatchId) {
        mMatchAppended = false;
        mCurrentPosition = i;
        mMatchSpinner.setSelection(mCurrentPosition);
        mMatchSpinnerAdapter.notifyDataSetChanged();
        return;
      }
      i++;
    }
    mItemMatches.add(mMatch);
    mMatchAppended = true;
    mCurrentPosition = mItemMatches.size() - 1;
    mMatchSpinner.setSelection(mCurrentPosition);
    mMatchSpinnerAdapter.notifyDataSetChanged();
  }

  /**
   * The feed's content is not read; a non-null feed only triggers a reload of the match list,
   * after which the current match is found or appended again.
   */
  public void setSoccerFeed(SoccerFeed soccerFeed) {
    if (getActivity() != null && soccerFeed != null) {
      mItemMatches.clear();
      mItemMatches.addAll(NetcoApplication.getXtraMatches());
      checkCurrentMatch();
    }
  }

  @Override
  public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
  }

  @Override
  public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
  }
}
