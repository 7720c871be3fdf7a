/*
 * Shows a BadgeFragment in the shared container layout with the game connect logo made visible.
 * The fragment receives the launching intent's extras only when they carry a "trophy_id" key;
 * otherwise it starts with no arguments.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.BadgeFragment;

public class LGBadgeActivity extends LGGameConnectActivity {

    private BadgeFragment mFragment;
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        mFragment = new BadgeFragment();
        // The null checks cover an activity started without an intent or extras. Extras that lack
        // "trophy_id" are dropped entirely rather than passed on in part.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("trophy_id")) {
            mFragment.setArguments(getIntent().getExtras());
        }
        trans.replace(R.id.container, mFragment);
        trans.commit();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_container);
        if (findViewById(R.id.lg_game_connect_logo) != null){
            findViewById(R.id.lg_game_connect_logo).setVisibility(View.VISIBLE);
        }
    }
    
}
