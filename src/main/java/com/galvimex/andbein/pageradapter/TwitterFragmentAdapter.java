/*
 * Builds three Twitter pages: two configured from string resources and a third for the signed-in
 * user's own feed. Each of the first two shows a list when its slug resource is non-empty, and
 * otherwise a single account's timeline; the title and margin flag are passed as fragment
 * arguments. The constructor reads the tablet flag and, when Twitter authentication is stored in
 * the default shared preferences, builds the "@" handle used as the third page's title. The three
 * create methods can be overridden, so subclasses can swap the fragment classes.
 */
package com.galvimex.andbein.pageradapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.galvimex.andbein.master.R;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.abstracts.TwitterDataFragment;
import com.galvimex.twitternetcolib.fragments.MyTwitterFragment;
import com.galvimex.twitternetcolib.fragments.MyTwitterWithButtonsFragment;
import com.galvimex.twitternetcolib.fragments.TwitterListWithButtonsFragment;
import com.galvimex.twitternetcolib.fragments.TwitterWithButtonsFragment;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

public class TwitterFragmentAdapter extends NetcoFragmentPagerAdapter {
    /**
     * Stays empty when not authenticated, so the third page then gets an empty title.
     */
    private String userLogin = "";
    protected Context mContext;
    protected boolean mIsTablet;

    public TwitterFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;

        Resources res = context.getResources();
        mIsTablet = res.getBoolean(R.bool.is_tablet);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (TwitterUtils.isAuthenticated(preferences)) {
            userLogin = "@" + TwitterUtils.getScreenName(mContext);
        }
    }

    /**
     * Upper-cases titles while tolerating null, which is returned unchanged.
     */
    public String toUppercase(String text) {
        if (text != null) {
            return text.toUpperCase();
        }
        return text;
    }

    @Override
    public Fragment getItem(int position) {
        TwitterDataFragment result = null;
        Bundle args;
        switch (position) {
            case 0:
                args = new Bundle();
                String slug = mContext.getString(R.string.twitter_slug_1);
                String name = mContext.getString(R.string.twitter_owner_1);
                // A non-empty slug selects list mode, where the owner string names the list's
                // owner; an empty slug falls back to the timeline of the account named by that
                // same string.
                if (!TextUtils.isEmpty(slug)) {
                    result = createTwitterListWithButtonsFragment();
                    args.putString("TWITTER_LIST_SLUG", slug);
                    args.putString("TWITTER_LIST_OWNER_NAME", name);
                } else {
                    result = createTwitterWithButtonsFragment();
                    args.putString("TWITTER_NAME", name);
                }

                args.putString("TWITTER_TITLE", toUppercase(mContext.getResources().getString(R.string.twitter_title_1)));
                // The first page sets margins to false, while the second sets them to true.
                args.putBoolean("TWITTER_SET_MARGINS", false);

                // result is non-null here because both branches above assign it.
                result.setArguments(args);
                break;
            case 1:
                args = new Bundle();
                slug = mContext.getString(R.string.twitter_slug_2);
                name = mContext.getString(R.string.twitter_owner_2);
                if (!TextUtils.isEmpty(slug)) {
                    result = createTwitterListWithButtonsFragment();
                    args.putString("TWITTER_LIST_SLUG", slug);
                    args.putString("TWITTER_LIST_OWNER_NAME", name);
                } else {
                    result = createTwitterWithButtonsFragment();
                    args.putString("TWITTER_NAME", name);
                }
                args.putString("TWITTER_TITLE", toUppercase(mContext.getResources().getString(R.string.twitter_title_2)));
                args.putBoolean("TWITTER_SET_MARGINS", true);
                result.setArguments(args);
                break;
            case 2:
                // The own-feed page gets only the upper-cased login as its title, with no slug or
                // name.
                MyTwitterFragment myTwitterFragment = createMyTwitterWithButtonsFragment();
                args = new Bundle();
                args.putString("TWITTER_TITLE", toUppercase(userLogin));
                myTwitterFragment.setArguments(args);
                result = myTwitterFragment;
                break;
        }

        // Positions beyond 2 return null.
        return result;
    }

    /**
     * Overridable factory for the list page.
     */
    protected TwitterDataFragment createTwitterListWithButtonsFragment() {
        return new TwitterListWithButtonsFragment();
    }

    protected TwitterDataFragment createTwitterWithButtonsFragment() {
        return new TwitterWithButtonsFragment();
    }

    protected MyTwitterFragment createMyTwitterWithButtonsFragment() {
        return new MyTwitterWithButtonsFragment();
    }

    @Override
    public int getCount() {
        return 3;
    }

}
