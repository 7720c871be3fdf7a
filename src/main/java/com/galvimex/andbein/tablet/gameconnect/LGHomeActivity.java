/*
 * Tablet home screen that uses the tablet home layout and fills its container with a
 * HomeTabletFragment, whose only argument is the provider name taken from a string resource.
 */
package com.galvimex.andbein.tablet.gameconnect;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.soccer.HomeTabletFragment;

public class LGHomeActivity extends com.galvimex.andbein.phone.gameconnect.LGHomeActivity {

    private HomeTabletFragment mFragment;

    @Override
    protected void initFragment() {
        FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();
        // A fresh fragment is built on each call and replaces whatever the container held, so any
        // earlier instance is discarded.
        mFragment = new HomeTabletFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the provider name under the "provider_name" key, and the two must
        // use the same key.
        bundle.putString("provider_name", getString(R.string.lg_provider_name));
        mFragment.setArguments(bundle);
        trans.replace(R.id.container, mFragment);
        trans.commit();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_lg_home_tablet);
    }
}
