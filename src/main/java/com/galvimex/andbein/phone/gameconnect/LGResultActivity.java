/*
 * Shows a ResultFragment in the shared container with the game connect logo made visible. The
 * fragment gets the launching intent's extras only when both "question_id" and "event_id" are
 * present. If either key is missing, it starts with no arguments at all.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.ResultFragment;

public class LGResultActivity extends LGGameConnectActivity {

    private ResultFragment mFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        mFragment = new ResultFragment();
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("question_id")
                && getIntent().getExtras().containsKey("event_id")) {
            mFragment.setArguments(getIntent().getExtras());
        }
        trans.replace(R.id.container, mFragment);
        trans.commit();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_container);
        // The null check lets the same hook work with a container layout that has no logo view.
        if (findViewById(R.id.lg_game_connect_logo) != null) {
            findViewById(R.id.lg_game_connect_logo).setVisibility(View.VISIBLE);
        }
    }
}
