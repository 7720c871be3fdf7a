package com.galvimex.twitternetcolib.bo;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * One tweet of a timeline; a retweet shows the original tweet and who retweeted it.
 */
public class Tweet implements Serializable {

    private static final String DATE_FORMAT = "EEE MMM dd HH:mm:ss Z yyyy";

    public final String id_str;
    public final String text;
    /** Milliseconds since the epoch, 0 when unreadable. */
    public final long created_at;
    public final String name;
    public final String screen_name;
    public final String profile_image_url;
    /** The screen name of the account that retweeted it, or null. */
    public final String retweeted_by;

    public Tweet(JSONObject json) {
        JSONObject retweeted = json.optJSONObject("retweeted_status");
        JSONObject tweet = retweeted != null ? retweeted : json;
        JSONObject user = tweet.optJSONObject("user");
        id_str = tweet.optString("id_str");
        text = tweet.optString("text");
        created_at = parseDate(tweet.optString("created_at"));
        name = user != null ? user.optString("name") : "";
        screen_name = user != null ? user.optString("screen_name") : "";
        profile_image_url = user != null ? user.optString("profile_image_url") : "";
        JSONObject by = json.optJSONObject("user");
        retweeted_by = retweeted != null && by != null ? by.optString("screen_name") : null;
    }

    private static long parseDate(String date) {
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
