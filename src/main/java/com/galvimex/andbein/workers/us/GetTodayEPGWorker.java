/*
 * Builds the EPG URL for the current day, with or without a channel segment. It formats today's
 * date as yyyy-MM-dd and URL-encodes the optional "channelId" from the request bundle. Only getUrl
 * of the FR GetTodayEPGWorker it extends is replaced.
 */
package com.galvimex.andbein.workers.us;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.signing.SignatureHelper;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GetTodayEPGWorker extends com.galvimex.andbein.workers.fr.GetTodayEPGWorker {

    public static final String URL = "http://www.sportsportal.example/api/epg/day/%s/channel/%s";

    public static final String URL_WITHOUT_CHANNEL = "http://www.sportsportal.example/api/epg/day/%s";

    /**
     * Created once per worker with Locale.US so the digits are ASCII. SimpleDateFormat is not
     * thread-safe, so one instance must not format from several threads at once.
     */
    public SimpleDateFormat mSimpleDateFormat;

    public GetTodayEPGWorker(Context context) {
        super(context);
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    @Override
    public String getUrl(Bundle data) {
        final Date date = new Date();

        TimeZone tz1 = TimeZone.getTimeZone("GMT");
        int timeShift = tz1.getOffset(date.getTime());
        date.setTime(date.getTime() + timeShift);

        final String currentDate = mSimpleDateFormat.format(date);
        final String channelId = urlEncode(data.getString("channelId"));

        String url;
        // TextUtils.isEmpty is true for null or "", so a missing channel id, or one whose encoding
        // failed, selects the day-only URL.
        if (!TextUtils.isEmpty(channelId)) {
            url = String.format(Locale.ENGLISH, URL, currentDate, channelId);
        } else {
            url = String.format(Locale.ENGLISH, URL_WITHOUT_CHANNEL, currentDate);
        }

        return url;
    }

    /**
     * Returns null when SignatureHelper.encodeValue throws UnsupportedEncodingException, after
     * printing the stack trace.
     */
    public static String urlEncode(String channelName) {
        String channel = null;
        try {
            channel = SignatureHelper.encodeValue(channelName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return channel;
    }
}
