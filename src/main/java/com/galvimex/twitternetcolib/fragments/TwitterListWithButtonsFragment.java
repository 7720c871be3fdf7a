/*
 * Shows a list's timeline using the button item layout, copying the list slug and owner from the
 * fragment arguments into the request.
 */
package com.galvimex.twitternetcolib.fragments;

import android.os.Bundle;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.abstracts.TwitterDataFragment;
import com.galvimex.twitternetcolib.workers.GetTweetsWorker;

/**
 * The tweets of the list "TWITTER_LIST_SLUG" of "TWITTER_LIST_OWNER_NAME", each with a reply
 * button.
 */
public class TwitterListWithButtonsFragment extends TwitterDataFragment {

    @Override
    protected Bundle getRequestParams() {
        Bundle params = new Bundle();
        // Arguments must be set, or getArguments() is null here; a non-null slug is what makes
        // GetTweetsWorker call the lists endpoint.
        params.putString(GetTweetsWorker.TWITTER_LIST_SLUG, getArguments().getString(GetTweetsWorker.TWITTER_LIST_SLUG));
        params.putString(GetTweetsWorker.TWITTER_LIST_OWNER_NAME,
                getArguments().getString(GetTweetsWorker.TWITTER_LIST_OWNER_NAME));
        return params;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_twitter_with_buttons;
    }
}
