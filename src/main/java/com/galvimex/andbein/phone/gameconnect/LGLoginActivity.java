/*
 * Login screen of the game connect flow. It shows a long toast when the launching intent's
 * "ALREADY_CONNECTED" flag is true, and supplies register and home intents built by
 * LGIntentActionHelper. It also overrides two base-class hooks, returning 2 as its resume state
 * and false to disable the broadcast receiver.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public class LGLoginActivity extends LGGameConnectActivity implements IntentActionHelper.RegisterActionInterface,
        IntentActionHelper.HomeActionInterface {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to false, so a launch without the extra shows no toast.
        if (getIntent() != null) {
            if (getIntent().getBooleanExtra("ALREADY_CONNECTED", false)) {
                Toast.makeText(this, R.string.gc_user_logged_out, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_login);
    }

    @Override
    public Intent getRegisterIntent() {
        return LGIntentActionHelper.getSubscribeActionIntent(LGLoginActivity.this);
    }

    @Override
    public Intent getHomeIntent() {
        return LGIntentActionHelper.getHomeActionIntent(LGLoginActivity.this);
    }

    @Override
    protected int getOnResumeGameConnectState() {
        return 2;
    }

    @Override
    protected boolean getBroadcastReceiverEnable() {
        return false;
    }

}
