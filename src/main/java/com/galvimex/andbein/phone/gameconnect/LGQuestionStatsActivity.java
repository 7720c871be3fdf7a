/*
 * Shows a QuestionStatsFragment with the game connect logo visible and passes it the launching
 * intent's extras only when they include a "question" entry. It supplies register and home
 * intents. Its resume-state hook schedules a delayed status post each time it is queried, and
 * onPause pairs that with removePostDelayedStatus.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.QuestionStatsFragment;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public class LGQuestionStatsActivity extends LGGameConnectActivity implements IntentActionHelper.RegisterActionInterface,
        IntentActionHelper.HomeActionInterface {

    private QuestionStatsFragment mFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        mFragment = new QuestionStatsFragment();
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("question")) {
            mFragment.setArguments(getIntent().getExtras());
        }
        trans.replace(R.id.container, mFragment);
        trans.commit();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_container);
        if (findViewById(R.id.lg_game_connect_logo) != null) {
            findViewById(R.id.lg_game_connect_logo).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Intent getRegisterIntent() {
        return LGIntentActionHelper.getSubscribeActionIntent(LGQuestionStatsActivity.this);
    }

    @Override
    public Intent getHomeIntent() {
        return LGIntentActionHelper.getHomeActionIntent(LGQuestionStatsActivity.this);
    }

    /**
     * The side effect runs on every call, not just once, so each query schedules another delayed
     * post with argument 0. The returned state is 1 regardless.
     */
    @Override
    protected int getOnResumeGameConnectState() {
        postDelayedStatus(0);
        return 1;
    }

    /**
     * The base onPause runs first, then removePostDelayedStatus is called to balance the
     * postDelayedStatus call made in the resume-state hook.
     */
    @Override
    protected void onPause() {
        super.onPause();
        removePostDelayedStatus();
    }

}
