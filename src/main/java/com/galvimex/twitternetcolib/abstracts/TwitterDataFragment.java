/*
 * Shows one timeline in a list. onViewCreated reads the arguments, sets up the views and registers
 * a receiver; load then runs GetTweetsWorker with the subclass's getRequestParams, and
 * onWorkerFinished fills the adapter. mTask holds the single load in flight, so a new load cancels
 * the old one, and onDestroyView cancels any load still running and unregisters the receiver. A
 * row can start a reply: it opens SendTweetFragment when an account is signed in, or otherwise
 * asks the nearest host that implements TwitterConnexionInterface to sign in.
 */
package com.galvimex.twitternetcolib.abstracts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterConnexionInterface;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.bo.Tweet;
import com.galvimex.twitternetcolib.fragments.SendTweetFragment;
import com.galvimex.twitternetcolib.workers.GetTweetsWorker;
import com.galvimex.twitternetcolib.workers.WorkerTask;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A page showing one timeline (arguments: "TWITTER_TITLE", "TWITTER_SET_MARGINS", and what
 * getRequestParams adds). It reloads when the host broadcasts a refresh or an account change.
 */
public abstract class TwitterDataFragment extends Fragment implements WorkerTask.Callback {

    public static final String TWITTER_TITLE = "TWITTER_TITLE";
    public static final String TWITTER_SET_MARGINS = "TWITTER_SET_MARGINS";
    public static final String ACTION_REFRESH = "com.galvimex.andcanal.RefreshClicked";
    public static final String ACTION_CONNECTED = "com.galvimex.andcanal.TwitterUserConnected";
    public static final String ACTION_DISCONNECTED = "com.galvimex.andcanal.TwitterUserDisconnected";
    /**
     * Tag of the reply dialog in the child fragment manager.
     */
    private static final String SEND_TWEET = "SendTweet";

    protected ViewSwitcher mSwitcher;
    protected ListView mList;
    protected TextView mNoResults;
    protected TweetAdapter mAdapter;
    /**
     * The load in progress, or null once its result has come back.
     */
    private WorkerTask mTask;

    /**
     * Each of the three actions triggers the same full reload; the receiver doesn't tell them
     * apart.
     */
    private final BroadcastReceiver mReloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };

    /** The GetTweetsWorker arguments of this page's timeline. */
    protected abstract Bundle getRequestParams();

    /**
     * A subclass may supply another layout, but it must still hold the viewSwitcher, list and
     * textNoResults views; a title view is optional.
     */
    protected int getLayoutId() {
        return R.layout.fragment_twitter_list;
    }

    /**
     * An item layout must hold the title, text, time, retweeted_by and photo views; replyBtn may
     * be left out.
     */
    protected int getItemLayoutId() {
        return R.layout.item_twitter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments act as an empty bundle, which gives no title and no margins.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        TextView title = (TextView) view.findViewById(R.id.title);
        if (title != null) {
            title.setText(args.getString(TWITTER_TITLE));
        }
        if (args.getBoolean(TWITTER_SET_MARGINS)) {
            int margin = getResources().getDimensionPixelSize(R.dimen.twitter_fragment_title_margin);
            // Only the left and right padding change; the top and bottom padding are kept.
            view.setPadding(margin, view.getPaddingTop(), margin, view.getPaddingBottom());
        }
        mSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);
        mList = (ListView) view.findViewById(R.id.list);
        mNoResults = (TextView) view.findViewById(R.id.textNoResults);
        mAdapter = new TweetAdapter(getActivity());
        mList.setAdapter(mAdapter);

        IntentFilter filter = new IntentFilter(ACTION_REFRESH);
        filter.addAction(ACTION_CONNECTED);
        filter.addAction(ACTION_DISCONNECTED);
        // Registered on the activity, so onDestroyView must unregister it; otherwise broadcasts
        // would keep reaching a fragment whose views are gone.
        getActivity().registerReceiver(mReloadReceiver, filter);
        // The first load starts as soon as the views exist.
        load();
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mReloadReceiver);
        if (mTask != null) {
            mTask.cancel(false);
        }
        super.onDestroyView();
    }

    public void load() {
        if (mTask != null) {
            // Only the latest request's result is wanted, so any earlier request is cancelled
            // first.
            mTask.cancel(false);
        }
        // getRequestParams is called again on every load, so it can reflect the current state.
        mTask = new WorkerTask(new GetTweetsWorker(getActivity()), getRequestParams(), this);
        mTask.execute();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onWorkerFinished(Bundle result) {
        mTask = null;
        // Results that arrive after the fragment has left its activity, or before its views exist,
        // are dropped.
        if (!isAdded() || mSwitcher == null) {
            return;
        }
        // A failed load, which gives a null result, leaves the list empty and shows the no-results
        // text.
        ArrayList<Tweet> tweets = result != null ? (ArrayList<Tweet>) result.getSerializable("result") : null;
        mAdapter.clear();
        if (tweets != null) {
            mAdapter.addAll(tweets);
        }
        mNoResults.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        // Switches to the switcher's second child once results are in.
        mSwitcher.setDisplayedChild(1);
    }

    /** The screen hosting this page: a parent fragment or the activity. */
    protected TwitterConnexionInterface getConnexionInterface() {
        // Checks the nearest ancestor fragment first, then the activity; returns null when none of
        // them implements the interface.
        Fragment parent = getParentFragment();
        while (parent != null) {
            if (parent instanceof TwitterConnexionInterface) {
                return (TwitterConnexionInterface) parent;
            }
            parent = parent.getParentFragment();
        }
        return getActivity() instanceof TwitterConnexionInterface ? (TwitterConnexionInterface) getActivity() : null;
    }

    /** Replies to a tweet, or asks the host to sign in first. */
    protected void reply(Tweet tweet) {
        if (TwitterUtils.isAuthenticated(getActivity())) {
            // For the screen_name bob, the dialog opens with "@bob " ready for the reply text.
            SendTweetFragment.newInstance("@" + tweet.screen_name + " ").show(getChildFragmentManager(), SEND_TWEET);
        } else if (getConnexionInterface() != null) {
            getConnexionInterface().startAuthentication();
        }
    }

    protected class TweetAdapter extends ArrayAdapter<Tweet> {

        public TweetAdapter(Context context) {
            // Resource 0 is never inflated, because getView inflates the item layout itself.
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set again each time a row is bound.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(getItemLayoutId(), parent, false);
            final Tweet tweet = getItem(position);
            ((TextView) view.findViewById(R.id.title)).setText(tweet.name + " @" + tweet.screen_name);
            ((TextView) view.findViewById(R.id.text)).setText(tweet.text);
            ((TextView) view.findViewById(R.id.time)).setText(tweet.created_at > 0
                    ? DateUtils.getRelativeTimeSpanString(tweet.created_at) : "");
            TextView retweetedBy = (TextView) view.findViewById(R.id.retweeted_by);
            retweetedBy.setVisibility(tweet.retweeted_by != null ? View.VISIBLE : View.GONE);
            retweetedBy.setText(getString(R.string.twitter_item_retweet_par, tweet.retweeted_by));
            ImageView photo = (ImageView) view.findViewById(R.id.photo);
            // Without a photo URL the image is cleared, so a recycled row doesn't keep the
            // previous tweet's picture.
            if (!TextUtils.isEmpty(tweet.profile_image_url)) {
                Picasso.with(getContext()).load(tweet.profile_image_url).into(photo);
            } else {
                photo.setImageDrawable(null);
            }
            View replyButton = view.findViewById(R.id.replyBtn);
            // The reply button is optional; its listener is replaced on every bind, so a recycled
            // row replies to the tweet it now shows.
            if (replyButton != null) {
                replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reply(tweet);
                    }
                });
            }
            return view;
        }
    }
}
