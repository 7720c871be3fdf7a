package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.URLConnectionResponse;
import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form POST to a service of the subscription platform: the region's platform URL followed by the
 * service name. Every request carries the platform key and, once logged in, the auth token.
 * <p>
 * The answer is {"result": true|false, "errorCode": n, "errorMessage": "..."} plus the service's
 * own fields. The bundle gets "RESULT", and on failure "ERROR_CODE" and "ERROR_MESSAGE" (only when
 * the platform sent a message); subclasses parse the fields of a successful answer. An auth token
 * in a successful answer is stored as the session token.
 */
public abstract class BaseAlphaNetworksPostWorker extends BaseJsonObjectWorker {

    public static final String RESULT = "RESULT";
    public static final String ERROR_CODE = "ERROR_CODE";
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";

    public static final String JSON_RESULT = "result";
    public static final String JSON_ERROR_CODE = "errorCode";
    public static final String JSON_ERROR_MESSAGE = "errorMessage";
    public static final String JSON_AUTH_TOKEN = "authToken";
    public static final String API_KEY = "apiKey";
    public static final String AUTH_TOKEN = "authToken";

    public BaseAlphaNetworksPostWorker(Context context) {
        super(context);
    }

    public abstract String getServiceName(Bundle data);

    @Override
    public String getUrl(Bundle data) {
        return AppHelper.getBaseUrl(mContext) + getServiceName(data);
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        return new ArrayList<NameValuePair>();
    }

    @Override
    public CommunicationHelper.REQUEST_TYPE getRequestType() {
        return CommunicationHelper.REQUEST_TYPE.POST;
    }

    @Override
    protected URLConnectionResponse request(String url, CommunicationHelper.REQUEST_TYPE method, List<Header> headers,
                                            List<NameValuePair> params, HttpEntity entity, boolean retry)
            throws CommunicationHelper.ApiException {
        final List<NameValuePair> all = params == null ? new ArrayList<NameValuePair>() : new ArrayList<NameValuePair>(params);
        if (!hasParam(all, API_KEY)) {
            all.add(new BasicNameValuePair(API_KEY, AppHelper.getApiKey(mContext)));
        }
        final String token = PrefsHelper.getAuthToken(mContext);
        if (!TextUtils.isEmpty(token) && !hasParam(all, AUTH_TOKEN)) {
            all.add(new BasicNameValuePair(AUTH_TOKEN, token));
        }
        return super.request(url, method, headers, all, entity, retry);
    }

    private static boolean hasParam(List<NameValuePair> params, String name) {
        for (NameValuePair pair : params) {
            if (name.equals(pair.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Bundle parseJson(String response, Bundle data) {
        final Bundle result = data == null ? new Bundle() : data;
        try {
            final JSONObject json = new JSONObject(response);
            final boolean ok = json.optBoolean(JSON_RESULT, false);
            result.putBoolean(RESULT, ok);
            if (ok) {
                final String token = json.optString(JSON_AUTH_TOKEN, null);
                if (!TextUtils.isEmpty(token)) {
                    PrefsHelper.setAuthToken(mContext, token);
                }
                return parseJson(json, result);
            }
            result.putInt(ERROR_CODE, json.optInt(JSON_ERROR_CODE, 0));
            final String message = json.optString(JSON_ERROR_MESSAGE, null);
            if (!TextUtils.isEmpty(message)) {
                result.putString(ERROR_MESSAGE, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.putBoolean(RESULT, false);
        }
        return result;
    }
}
