/*
 * Sign-up screen that uses the subscribe layout, supplies home and web view intents built by
 * LGIntentActionHelper, and returns 2 as its resume state, the same value the login screen
 * returns.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.content.Intent;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public class LGRegisterActivity extends LGGameConnectActivity implements IntentActionHelper.HomeActionInterface,
        IntentActionHelper.WebviewActionInterface {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_subscribe);
    }

    /**
     * Here the home callback returns the helper's home action intent, not the login intent that
     * the other screens return from getHome.
     */
    @Override
    public Intent getHomeIntent() {
        return LGIntentActionHelper.getHomeActionIntent(LGRegisterActivity.this);
    }

    @Override
    public Intent getWebviewAction() {
        return LGIntentActionHelper.getWebviewActionIntent(LGRegisterActivity.this);
    }

    @Override
    protected int getOnResumeGameConnectState() {
        return 2;
    }
}
