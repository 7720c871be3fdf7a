/*
 * Builds a GET of one CMS collection page from the request bundle: site id for the language,
 * optional category, page, page size and language. The whole JSON answer is wrapped in an
 * ArticlesResult under "result". Subclasses override getCollection only, so they share the
 * parameters and the parsing.
 */
package com.galvimex.andbein.workers.smile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.bo.fr.articles.ArticlesResult;
import com.galvimex.andbein.data.RequestManagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * One page of CMS articles of the app's site, optionally of one category, as an ArticlesResult
 * under "result". The video and highlight workers change only the collection.
 */
public class GetSmileArticlesWorker extends BaseJsonObjectWorker {

    public static final String ARTICLES = "/articles";
    public static final String SITE = "site";
    public static final String CATEGORY = "category";
    public static final String PAGE = "page";
    public static final String ITEMS_PER_PAGE = "itemsPerPage";
    public static final String LANG = "lang";

    public GetSmileArticlesWorker(Context context) {
        super(context);
    }

    /**
     * The path appended to the CMS base URL; getUrl reads it, so an override changes the endpoint
     * alone.
     */
    protected String getCollection() {
        return ARTICLES;
    }

    @Override
    public String getUrl(Bundle data) {
        // getSmileUrl has already removed the trailing slashes, so the collection's leading slash
        // gives a single one.
        return SmileGetSitesWorker.getSmileUrl(mContext) + getCollection();
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        final String lang = data.getString(LANG);
        final List<NameValuePair> params = new ArrayList<>();
        // getSiteId may first load and store the sites with a blocking request when none are
        // stored. It can return null, and that value is added as it is.
        params.add(new BasicNameValuePair(SITE, SmileGetSitesWorker.getSiteId(mContext, lang)));
        final String category = data.getString(RequestManagerHelper.CATEGORY_ID);
        // No category parameter is sent when CATEGORY_ID is null or empty.
        if (!TextUtils.isEmpty(category)) {
            params.add(new BasicNameValuePair(CATEGORY, category));
        }
        // Without PAGE or LIMIT in the bundle, page 1 with 10 items is requested.
        params.add(new BasicNameValuePair(PAGE, String.valueOf(data.getInt(RequestManagerHelper.PAGE, 1))));
        params.add(new BasicNameValuePair(ITEMS_PER_PAGE, String.valueOf(data.getInt(RequestManagerHelper.LIMIT, 10))));
        // The language is used for the site lookup in every case, but it is sent as a parameter
        // only when it is non-empty.
        if (!TextUtils.isEmpty(lang)) {
            params.add(new BasicNameValuePair(LANG, lang));
        }
        return params;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle data) {
        final Bundle result = data == null ? new Bundle() : data;
        result.putParcelable("result", new ArticlesResult(mContext, json));
        return result;
    }
}
