/*
 * Tablet leagues screen that holds a league list fragment and a league detail fragment in one
 * layout, so picking a league fills the detail pane in place. Both fragments are looked up by id
 * right after super.onCreate, so they are found only if the layout declaring them has been set by
 * then. goToLeagueDetail passes the chosen league to the detail fragment, and removeLeague
 * refreshes the list.
 */
package com.galvimex.andbein.tablet.gameconnect;

import android.content.Intent;
import android.os.Bundle;

import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.fragments.MyLeaguesListTabletFragment;
import com.galvimex.andlivegaming.fragments.soccer.LeagueSoccerDetailFragment;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public class LGMyLeaguesActivity extends com.galvimex.andbein.phone.gameconnect.LGMyLeaguesActivity implements IntentActionHelper.UserProfileActionInterface {

    private LeagueSoccerDetailFragment mLeagueSoccerDetailFragment;

    private MyLeaguesListTabletFragment mMyLeaguesListTabletFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups can return null when the layout lacks these ids; the detail field is
        // null-checked before use.
        mLeagueSoccerDetailFragment = (LeagueSoccerDetailFragment) getSupportFragmentManager().findFragmentById(R.id.leagueDetailsFragment);
        mMyLeaguesListTabletFragment = (MyLeaguesListTabletFragment) getSupportFragmentManager().findFragmentById(R.id.leaguesFragment);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_lg_my_leagues_tablet);
    }

    @Override
    public void goToLeagueDetail(Bundle params) {
        // The call is ignored when no detail fragment was found. A null bundle puts the pane into
        // its no-result state; otherwise the League parcelable stored under "league" is shown.
        if (mLeagueSoccerDetailFragment != null) {
            if (params != null) {
                League league = params.getParcelable("league");
                mLeagueSoccerDetailFragment.setLeague(league);
            } else {
                mLeagueSoccerDetailFragment.setNoResult();
            }
        }
    }

    @Override
    public Intent getUserProfileIntent() {
        // Supplies the profile intent that UserProfileActionInterface requires, built by the app's
        // own action helper for this activity.
        return LGIntentActionHelper.getGetUserProfileActionIntent(this);
    }

    @Override
    public void removeLeague() {
        // Reloads the list so a removed league disappears; this relies on the list fragment having
        // been found in onCreate.
        mMyLeaguesListTabletFragment.refresh();
    }
}
