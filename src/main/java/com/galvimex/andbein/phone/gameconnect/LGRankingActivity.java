/*
 * Ranking screen that inflates the ranking layout and answers its navigation callbacks with
 * intents from LGIntentActionHelper for editing the profile, viewing a user profile and returning
 * to login. Each getter passes this activity as the context and returns the helper's intent
 * unchanged, so the target screens are chosen in the helper.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.content.Intent;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public class LGRankingActivity extends LGGameConnectActivity implements IntentActionHelper.EditUserProfileActionInterface,
        IntentActionHelper.UserProfileActionInterface, IntentActionHelper.Home {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_ranking);
    }

    @Override
    public Intent getEditUserProfileIntent() {
        return LGIntentActionHelper.getEditProfileActionIntent(LGRankingActivity.this);
    }

    @Override
    public Intent getUserProfileIntent() {
        return LGIntentActionHelper.getGetUserProfileActionIntent(LGRankingActivity.this);
    }

    @Override
    public Intent getHome() {
        return LGIntentActionHelper.getLoginActionIntent(LGRankingActivity.this);
    }

}
