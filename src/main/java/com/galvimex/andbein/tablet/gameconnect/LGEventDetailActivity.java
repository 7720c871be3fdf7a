/*
 * Tablet event detail screen that fills two slots of its layout: the tablet event detail fragment
 * goes in the container slot, and a ranking fragment goes in the second container. Both fragments
 * get the launching intent's extras as their arguments.
 */
package com.galvimex.andbein.tablet.gameconnect;

import android.support.v4.app.FragmentTransaction;

import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.EventRankingFragment;
import com.galvimex.andlivegaming.fragments.soccer.EventDetailTabletFragment;

public class LGEventDetailActivity extends com.galvimex.andbein.phone.gameconnect.LGEventDetailActivity {

    protected EventDetailTabletFragment mFragment;

    protected EventRankingFragment mRankingFragment;

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_event_detail_tablet);
    }

    @Override
    protected void setEventDetailFragment() {
        // Each fragment is created only on the first call, and later calls reuse the same
        // instances.
        if (mFragment == null) {
            mFragment = new EventDetailTabletFragment();
        }
        if (mRankingFragment == null) {
            mRankingFragment = new EventRankingFragment();
        }
        // Both fragments get the same extras bundle, so they read the event from identical
        // arguments.
        mFragment.setArguments(getIntent().getExtras());
        mRankingFragment.setArguments(getIntent().getExtras());


        // Both replaces go in one transaction, so the two slots change together when it commits.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, mFragment);
        transaction.replace(R.id.container2, mRankingFragment);
        transaction.commit();
    }
}
