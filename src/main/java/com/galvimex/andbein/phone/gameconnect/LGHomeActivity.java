/*
 * Main game connect screen: it hosts a HomePhoneFragment and answers that fragment's navigation
 * requests with intents built by LGIntentActionHelper for ranking, event detail, leagues, profile
 * editing, web views, badges and login. onCreate registers a broadcast receiver for
 * "gameconnect.FINISH_ACTIVITIES" and then builds the fragment. onDestroy unregisters the same
 * receiver, so the two calls must stay paired. It also returns 0 as its resume state and false
 * from getShutFayeDown, and forwards app registration to the application object.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.abstracts.NetcoApplicationGC;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.soccer.HomePhoneFragment;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public class LGHomeActivity extends LGGameConnectActivity implements IntentActionHelper.RankingActionInterface,
        IntentActionHelper.MyLeaguesActionInterface, IntentActionHelper.EventDetailActionInterface,
        IntentActionHelper.EditUserProfileActionInterface, IntentActionHelper.WebviewActionInterface,
        IntentActionHelper.Home, IntentActionHelper.RegisterNetcoAppReceiverInterface,
        IntentActionHelper.BadgeActionInterface {

    private HomePhoneFragment mFragment;

    /**
     * Finishes this activity when the "gameconnect.FINISH_ACTIVITIES" action arrives. The checks
     * also guard against a null intent or action, and any other action is ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null && intent.getAction() != null
                    && intent.getAction().equals("gameconnect.FINISH_ACTIVITIES")) {
                LGHomeActivity.this.finish();
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration is dynamic, so it is tied to this activity's lifetime rather than
        // declared for the whole app.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("gameconnect.FINISH_ACTIVITIES");
        registerReceiver(receiver, filter);
        initFragment();
    }

    /**
     * Protected so a subclass can supply its own fragment. The only argument passed is the
     * provider name from the lg_provider_name string resource, stored under "provider_name".
     */
    protected void initFragment() {
        final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        mFragment = new HomePhoneFragment();
        Bundle b = new Bundle();
        b.putString("provider_name", getString(R.string.lg_provider_name));
        mFragment.setArguments(b);
        trans.replace(R.id.container, mFragment);
        trans.commit();
    }

    /**
     * The receiver was registered on this activity's context, so leaving it registered after
     * destruction would leak the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public Intent getRankingIntent() {
        return LGIntentActionHelper.getRankingActionIntent(LGHomeActivity.this);
    }

    @Override
    public Intent getEventDetailIntent() {
        return LGIntentActionHelper.geEventDetailActionIntent(LGHomeActivity.this);
    }

    @Override
    public Intent getMyLeaguesStatsIntent() {
        return LGIntentActionHelper.getMyLeaguesActionIntent(LGHomeActivity.this);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_lg_home);
    }

    @Override
    public Intent getEditUserProfileIntent() {
        return LGIntentActionHelper.getEditProfileActionIntent(LGHomeActivity.this);
    }

    @Override
    public Intent getWebviewAction() {
        return LGIntentActionHelper.getWebviewActionIntent(LGHomeActivity.this);
    }

    @Override
    public Intent getHome() {
        return LGIntentActionHelper.getLoginActionIntent(LGHomeActivity.this);
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE serviceType, final Bundle data) {
    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE serviceType, final Bundle data) {
    }

    @Override
    protected int getOnResumeGameConnectState() {
        return 0;
    }

    @Override
    protected boolean getShutFayeDown() {
        return false;
    }

    /**
     * Requires the application object to be a NetcoApplicationGC, or the cast throws a
     * ClassCastException.
     */
    @Override
    public void registerNetcoApp() {
        ((NetcoApplicationGC) getApplicationContext()).registerNetcoApp();
    }

    @Override
    public Intent getBadgeInterfaceIntent() {
        return LGIntentActionHelper.getBadgeActionIntent(LGHomeActivity.this);
    }
}
