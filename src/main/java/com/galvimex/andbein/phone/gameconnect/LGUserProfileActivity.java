/*
 * Hosts a soccer user profile fragment inside the game-connect activity shell. It forwards the
 * launching intent's extras when they name a gamer id, and it supplies an event-detail intent on
 * request through the implemented interface.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.soccer.UserSoccerProfileFragment;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public class LGUserProfileActivity extends LGGameConnectActivity implements IntentActionHelper.EventDetailActionInterface {

    private UserSoccerProfileFragment mFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        mFragment = new UserSoccerProfileFragment();
        // The whole extras bundle becomes the fragment's arguments, but only when it holds a
        // "gc_gamer_id" key; otherwise the fragment is added with no arguments at all.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("gc_gamer_id")) {
            mFragment.setArguments(getIntent().getExtras());
        }
        trans.replace(R.id.container, mFragment);
        trans.commit();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_user_profile);
    }

    @Override
    public Intent getEventDetailIntent() {
        // The intent is built by the helper with this activity as its context.
        return LGIntentActionHelper.geEventDetailActionIntent(this);
    }
}
