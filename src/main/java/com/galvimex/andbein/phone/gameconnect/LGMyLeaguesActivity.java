/*
 * Shows the my-leagues layout and serves its navigation callbacks, building create-league,
 * modify-league and league-detail intents through LGIntentActionHelper.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.content.Intent;
import android.os.Bundle;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public class LGMyLeaguesActivity extends LGGameConnectActivity implements IntentActionHelper.LeagueDetailActionInterface,
        IntentActionHelper.CreateLeagueActionInterface, IntentActionHelper.ModifyLeagueActionInterface {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_my_leagues);
    }

    @Override
    public void removeLeague() {
    }

    @Override
    public Intent getCreateLeagueIntent() {
        return LGIntentActionHelper.getCreateLeagueActionIntent(LGMyLeaguesActivity.this);
    }

    @Override
    public Intent getModifyLeagueIntent() {
        return LGIntentActionHelper.getModifyLeagueActionIntent(LGMyLeaguesActivity.this);
    }

    /**
     * Opens league detail by copying params into the helper's intent and starting it. A null
     * intent skips the launch entirely, and null params start the screen without extras. putExtras
     * merges, so keys in params replace any with the same name that the helper already set.
     */
    @Override
    public void goToLeagueDetail(final Bundle params) {
        final Intent intent = LGIntentActionHelper.getMyLeagueDetailsActionIntent(LGMyLeaguesActivity.this);
        if (intent != null) {
            if (params != null) {
                intent.putExtras(params);
            }
            startActivity(intent);
        }
    }

}
