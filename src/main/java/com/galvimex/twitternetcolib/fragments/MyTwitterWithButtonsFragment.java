package com.galvimex.twitternetcolib.fragments;

import com.galvimex.twitternetcolib.R;

/**
 * The signed-in account's home timeline, each tweet with a reply button.
 */
public class MyTwitterWithButtonsFragment extends MyTwitterFragment {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_twitter_with_buttons;
    }
}
