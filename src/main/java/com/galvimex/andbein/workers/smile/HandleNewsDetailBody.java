/*
 * Rewrites the BODY string of the request in memory and makes no network call. start hands the
 * body straight to parseJson, which finds the CMS root from the CMS base URL and rewrites src and
 * href values in both quote styles.
 */
package com.galvimex.andbein.workers.smile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.andbein.data.RequestManagerHelper;

/**
 * Prepares an article body for the WebView, with no request: protocol-relative links get https,
 * and links relative to the CMS root get the CMS host. The body goes under "result".
 */
public class HandleNewsDetailBody extends BaseWorker {

    public HandleNewsDetailBody(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle data) {
        // No URL is needed, since start never goes through the request path.
        return null;
    }

    @Override
    public Bundle start(Bundle data) {
        // A null request bundle gives a null body, and handleBody turns that into "".
        return parseJson(data == null ? null : data.getString(RequestManagerHelper.BODY), data);
    }

    @Override
    public Bundle parseJson(String body, Bundle data) {
        final Bundle result = data == null ? new Bundle() : data;
        result.putString("result", handleBody(body, getCmsRoot(SmileGetSitesWorker.getSmileUrl(mContext))));
        return result;
    }

    /**
     * "https://cms.example/api" gives "https://cms.example".
     */
    static String getCmsRoot(String smileUrl) {
        final int scheme = smileUrl.indexOf("://");
        if (scheme < 0) {
            return "";
        }
        final int path = smileUrl.indexOf('/', scheme + 3);
        return path < 0 ? smileUrl : smileUrl.substring(0, path);
    }

    static String handleBody(String body, String cmsRoot) {
        // A null or empty body gives "", so "result" always holds a String.
        if (TextUtils.isEmpty(body)) {
            return "";
        }
        String result = body;
        for (String attr : new String[]{"src=", "href="}) {
            for (String quote : new String[]{"\"", "'"}) {
                result = result.replace(attr + quote + "//", attr + quote + "https://");
                if (!TextUtils.isEmpty(cmsRoot)) {
                    result = result.replace(attr + quote + "/", attr + quote + cmsRoot + "/");
                }
            }
        }
        return result;
    }
}
