/*
 * Shows a web page in a fragment, taking its address from the launching intent's "url" extra, and
 * hides the game-connect logo on this screen.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.WebviewFragment;

public class LGWebviewActivity extends LGGameConnectActivity {
    private WebviewFragment mFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById returns null when the layout has no such view, so the check skips hiding in
        // that case.
        final View image = findViewById(R.id.lg_game_connect_logo);
        if (image != null) {
            image.setVisibility(View.GONE);
        }
        final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mFragment = WebviewFragment.getInstance(getIntent().getExtras().getString("url"));
        }
        // Without extras no fragment is made and nothing is committed, so the container stays
        // empty; a missing "url" key passes null to getInstance.
        if (mFragment != null) {
            trans.replace(R.id.container, mFragment);
            trans.commit();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_container);
    }
}
