/*
 * Hosts a LeagueSoccerDetailFragment in the league detail layout and passes it the launching
 * intent's extras only when they include a "league" entry. It watches for a returning result to
 * update the displayed league name. It also supplies intents for modifying the league and opening
 * a user profile, both built by LGIntentActionHelper.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.soccer.LeagueSoccerDetailFragment;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public class LGLeagueDetailActivity extends LGGameConnectActivity implements IntentActionHelper.ModifyLeagueActionInterface,
        IntentActionHelper.UserProfileActionInterface {

    private LeagueSoccerDetailFragment mFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        mFragment = new LeagueSoccerDetailFragment();
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("league")) {
            mFragment.setArguments(getIntent().getExtras());
        }
        trans.replace(R.id.container, mFragment);
        trans.commit();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_league_detail);
    }
    
    /**
     * Only request code 1 together with result code 11 is handled. In that case, if the returned
     * extras hold a "name", that string is pushed into the fragment through setLeagueName. Any
     * other combination of codes is ignored here.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1) {
            if (resultCode == 11) {
                if (data.getExtras() != null) {
                    data.getExtras().getString("name");
                    if (data.getExtras().containsKey("name")){
                        mFragment.setLeagueName(data.getExtras().getString("name"));
                    }
                }
            }
        }
    }
    @Override
    public Intent getModifyLeagueIntent() {
        return LGIntentActionHelper.getModifyLeagueActionIntent(LGLeagueDetailActivity.this);
    }

    @Override
    public Intent getUserProfileIntent() {
        return LGIntentActionHelper.getGetUserProfileActionIntent(LGLeagueDetailActivity.this);
    }

}
