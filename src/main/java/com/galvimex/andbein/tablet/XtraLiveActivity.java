/*
 * Hosts a single TabletXtraLiveFragment for one live match on tablet, built from the Match and
 * ribbon id in the launch intent. selectFragment switches to another match by dropping the cached
 * fragment so the lazy getter builds a new one, then replacing the container's content. The data
 * request callbacks do nothing, and back presses go to the displayed fragment first.
 */
package com.galvimex.andbein.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;

import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.TabletXtraLiveFragment;
import com.galvimex.andbein.master.R;

public class XtraLiveActivity extends NetcoDataUpActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_xtra_live);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean actionbar) {
        super.onCreate(savedInstanceState, actionbar);
        mRibbonId = getIntent().getIntExtra("ID", 0);
        // The match is read with the MATCH_ITEM key, so a caller has to put it there; without it
        // mMatch is null when the fragment is created.
        mMatch = (Match) getIntent().getParcelableExtra(MATCH_ITEM);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getXtraFragment() != null) {
            ft.replace(R.id.fragmentContainer, getXtraFragment());
            ft.commit();
        }
    }

    public void selectFragment(Match match) {
        mMatch = match;
        // Clearing the cache is what makes getXtraFragment build a fragment for the new match
        // instead of returning the old one.
        mXtraLiveFragment = null;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (getXtraFragment() != null) {
            ft.replace(R.id.fragmentContainer, getXtraFragment());
            ft.commit();
        }
    }

    protected Fragment getXtraFragment() {
        if (mXtraLiveFragment == null) {
            mXtraLiveFragment = TabletXtraLiveFragment.newInstance(mMatch, mRibbonId);
        }
        return mXtraLiveFragment;
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {

    }

    @Override
    public void onBackPressed() {
        // The fragment is looked up in the container rather than taken from the field, so whatever
        // is shown decides; anything that is not a TabletXtraLiveFragment falls straight through
        // to the default back handling.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment != null) {
            boolean isBackPressesConsumed = false;
            if (fragment instanceof TabletXtraLiveFragment) {
                isBackPressesConsumed = ((TabletXtraLiveFragment) fragment).onBackPressed();
            }
            if (!isBackPressesConsumed) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything or calling super, so the options menu gets no
        // items from this activity.
        return true;
    }

    protected int mRibbonId;
    protected TabletXtraLiveFragment mXtraLiveFragment;
    protected Match mMatch;

    public static final String MATCH_ITEM = "match_item";


}
