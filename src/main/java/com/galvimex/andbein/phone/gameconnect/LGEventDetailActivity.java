/*
 * Shows an EventDetailFragment in the shared container and supplies the intents that fragment asks
 * for: question detail, question stats, profile editing, user profile and login. Each getter
 * delegates to LGIntentActionHelper with this activity as the context, so the target screens are
 * decided there. Fragment setup sits in a protected method so a subclass can override or rerun it.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.soccer.EventDetailFragment;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public class LGEventDetailActivity extends LGGameConnectActivity implements IntentActionHelper.QuestionDetailActionInterface,
        IntentActionHelper.QuestionStatsActionInterface, IntentActionHelper.EditUserProfileActionInterface,
        IntentActionHelper.UserProfileActionInterface, IntentActionHelper.Home {

    protected EventDetailFragment mFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEventDetailFragment();
    }

    /**
     * Reuses an existing mFragment instead of creating a new one. It then always sets the intent's
     * extras as the fragment's arguments, even when they are null, and uses replace so any
     * fragment already in R.id.container is removed.
     */
    protected void setEventDetailFragment() {
        if (mFragment == null) {
            mFragment = new EventDetailFragment();
        }
        mFragment.setArguments(getIntent().getExtras());
        final FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.container, mFragment);
        fm.commit();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_container);
    }

    @Override
    public Intent getQuestionDetailIntent() {
        return LGIntentActionHelper.getQuestionActionIntent(LGEventDetailActivity.this);
    }

    @Override
    public Intent getQuestionStatsIntent() {
        return LGIntentActionHelper.getQuestionStatsActionIntent(LGEventDetailActivity.this);
    }

    @Override
    public Intent getEditUserProfileIntent() {
        return LGIntentActionHelper.getEditProfileActionIntent(LGEventDetailActivity.this);
    }

    @Override
    public Intent getUserProfileIntent() {
        return LGIntentActionHelper.getGetUserProfileActionIntent(LGEventDetailActivity.this);
    }

    @Override
    public Intent getHome() {
        return LGIntentActionHelper.getLoginActionIntent(LGEventDetailActivity.this);
    }
}
