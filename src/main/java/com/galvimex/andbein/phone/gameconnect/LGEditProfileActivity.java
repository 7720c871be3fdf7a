/*
 * Hosts an EditProfileFragment in the shared container and relays results back to it. Extras from
 * the launching intent become the fragment's arguments only when a "name" key is present. Activity
 * results go to the base class first and then to the fragment. The action bar home button simply
 * finishes the screen, and the Home callback clears the application's cookie store before
 * returning the login intent.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.abstracts.NetcoApplicationGC;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.EditProfileFragment;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public class LGEditProfileActivity extends LGGameConnectActivity implements IntentActionHelper.Home {

    private EditProfileFragment mFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        mFragment = new EditProfileFragment();
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("name")) {
            mFragment.setArguments(getIntent().getExtras());
        }
        trans.replace(R.id.container, mFragment);
        trans.commit();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_container);
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE serviceType, final Bundle data) {
    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE serviceType, final Bundle data) {
    }

    /**
     * mFragment is assigned in onCreate, so a result delivered after onCreate finds it set. The
     * base class sees the result before the fragment does.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragment.activityResult(requestCode, resultCode, data);
    }

    /**
     * The cast requires the application object to be a NetcoApplicationGC, or a ClassCastException
     * is thrown. The cookie reset happens each time the home intent is requested, not when that
     * intent is started.
     */
    @Override
    public Intent getHome() {
        ((NetcoApplicationGC) getApplicationContext()).resetCookieStore();
        return LGIntentActionHelper.getLoginActionIntent(this);
    }

    /**
     * The up/home item closes this screen and returns true to consume the event. Every other item
     * goes to the base class, and its answer is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
}
