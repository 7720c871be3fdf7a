/*
 * Shows one account's tweets using the button item layout, taking the screen name from the
 * fragment arguments.
 */
package com.galvimex.twitternetcolib.fragments;

import android.os.Bundle;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.abstracts.TwitterDataFragment;
import com.galvimex.twitternetcolib.workers.GetTweetsWorker;

/**
 * The tweets of the account "TWITTER_NAME", each with a reply button.
 */
public class TwitterWithButtonsFragment extends TwitterDataFragment {

    @Override
    protected Bundle getRequestParams() {
        Bundle params = new Bundle();
        // Arguments must be set; a missing name stores null, which GetTweetsWorker treats as the
        // home timeline.
        params.putString(GetTweetsWorker.TWITTER_NAME, getArguments().getString(GetTweetsWorker.TWITTER_NAME));
        return params;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_twitter_with_buttons;
    }
}
