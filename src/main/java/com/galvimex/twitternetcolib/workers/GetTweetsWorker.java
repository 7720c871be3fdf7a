/*
 * Picks one of three timeline endpoints from the request bundle, adds the matching query
 * parameters and turns the JSON array answer into Tweet objects. getUrl and getParams test the
 * keys in the same order, list slug first and then account name, so a bundle with both is a list
 * request; the two methods must stay in step.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.bo.Tweet;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads a timeline: a list ("TWITTER_LIST_SLUG" of "TWITTER_LIST_OWNER_NAME"), an account's
 * tweets ("TWITTER_NAME") or, with neither, the signed-in account's home timeline. The tweets go
 * under "result" (an ArrayList of Tweet).
 */
public class GetTweetsWorker extends TwitterBaseWorker {

    public static final String TWITTER_NAME = "TWITTER_NAME";
    public static final String TWITTER_LIST_SLUG = "TWITTER_LIST_SLUG";
    public static final String TWITTER_LIST_OWNER_NAME = "TWITTER_LIST_OWNER_NAME";
    /**
     * Number of tweets asked for per request, sent as the "count" parameter.
     */
    private static final String COUNT = "30";

    public GetTweetsWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle requestData) {
        if (requestData.getString(TWITTER_LIST_SLUG) != null) {
            return TwitterUtils.API_URL + "lists/statuses.json";
        }
        if (requestData.getString(TWITTER_NAME) != null) {
            return TwitterUtils.API_URL + "statuses/user_timeline.json";
        }
        return TwitterUtils.API_URL + "statuses/home_timeline.json";
    }

    @Override
    public List<NameValuePair> getParams(Bundle requestData) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("count", COUNT));
        if (requestData.getString(TWITTER_LIST_SLUG) != null) {
            params.add(new BasicNameValuePair("slug", requestData.getString(TWITTER_LIST_SLUG)));
            // Only the slug decides this branch; the owner is taken as stored, even when absent.
            params.add(new BasicNameValuePair("owner_screen_name", requestData.getString(TWITTER_LIST_OWNER_NAME)));
        } else if (requestData.getString(TWITTER_NAME) != null) {
            params.add(new BasicNameValuePair("screen_name", requestData.getString(TWITTER_NAME)));
        }
        return params;
    }

    @Override
    public Bundle parseJson(String json, Bundle requestData) {
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<Tweet> tweets = new ArrayList<Tweet>();
            for (int i = 0; i < array.length(); i++) {
                // Tweet resolves retweets itself, so each entry is the original tweet, with
                // retweeted_by set when it was retweeted.
                tweets.add(new Tweet(array.getJSONObject(i)));
            }
            Bundle result = new Bundle();
            result.putSerializable("result", tweets);
            return result;
        } catch (JSONException e) {
            // A malformed answer, or any element that is not an object, gives null instead of a
            // partial list.
            return null;
        }
    }
}
