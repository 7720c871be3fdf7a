/*
 * Hosts a ModifyLeagueFragment in the shared container layout and gives it the launching intent's
 * extras as arguments only when they contain a "league" entry; otherwise the fragment is created
 * without arguments. The replace transaction removes whatever fragment already sits in
 * R.id.container.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.ModifyLeagueFragment;

public class LGModifyLeagueActivity extends LGGameConnectActivity {

    private ModifyLeagueFragment mFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        mFragment = new ModifyLeagueFragment();
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("league")) {
            mFragment.setArguments(getIntent().getExtras());
        }
        trans.replace(R.id.container, mFragment);
        trans.commit();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_container);
    }

}
