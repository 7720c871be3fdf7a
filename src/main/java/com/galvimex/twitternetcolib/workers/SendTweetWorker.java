/*
 * Posts the "status" text to statuses/update.json as a signed POST and reports success in a
 * bundle.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.CommunicationHelper;

import com.galvimex.twitternetcolib.TwitterUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts the tweet "status" for the signed-in account; "result" is true once posted.
 */
public class SendTweetWorker extends TwitterBaseWorker {

    public static final String STATUS = "status";

    public SendTweetWorker(Context context) {
        super(context);
    }

    @Override
    public CommunicationHelper.REQUEST_TYPE getRequestType() {
        return CommunicationHelper.REQUEST_TYPE.POST;
    }

    @Override
    public String getUrl(Bundle requestData) {
        return TwitterUtils.API_URL + "statuses/update.json";
    }

    @Override
    public List<NameValuePair> getParams(Bundle requestData) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The text goes out as given; SendTweetFragment is what keeps it non-blank and within 140
        // characters.
        params.add(new BasicNameValuePair(STATUS, requestData.getString(STATUS)));
        return params;
    }

    @Override
    public Bundle parseJson(String json, Bundle requestData) {
        // The answer body is not read: reaching this method counts as posted, and a thrown error
        // reaches WorkerTask instead, which turns it into null.
        Bundle result = new Bundle();
        result.putBoolean("result", true);
        return result;
    }
}
