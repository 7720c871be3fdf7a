/*
 * Question screen whose QuestionFragment comes from the layout rather than from a transaction.
 * onCreate looks the fragment up by R.id.questionFragment and lets it read the launching intent,
 * then finishes the activity when the fragment reports failure. The screen also offers a
 * question-stats intent and returns 1 as its resume state.
 */
package com.galvimex.andbein.phone.gameconnect;

import android.content.Intent;
import android.os.Bundle;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andlivegaming.fragments.QuestionFragment;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public class LGQuestionActivity extends LGGameConnectActivity implements IntentActionHelper.QuestionStatsActionInterface {

    private QuestionFragment mFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookup depends on layout_lg_question having been inflated by the time onCreate
        // reaches this line.
        mFragment = ((QuestionFragment) getSupportFragmentManager().findFragmentById(R.id.questionFragment));
        if (!mFragment.initializeFromIntent(getIntent())) {
            finish();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_question);
    }

    @Override
    public Intent getQuestionStatsIntent() {
        return LGIntentActionHelper.getQuestionStatsActionIntent(LGQuestionActivity.this);
    }

    @Override
    protected int getOnResumeGameConnectState() {
        return 1;
    }
}
