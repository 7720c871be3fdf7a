/*
 * Lists one page of CMS videos: GetSmileArticlesWorker does the request and parsing, and only the
 * collection path becomes "/videos".
 */
package com.galvimex.andbein.workers.smile;

import android.content.Context;

/**
 * One page of CMS videos, as GetSmileArticlesWorker.
 */
public class GetSmileVideosWorker extends GetSmileArticlesWorker {

    public static final String VIDEOS = "/videos";

    public GetSmileVideosWorker(Context context) {
        super(context);
    }

    @Override
    protected String getCollection() {
        return VIDEOS;
    }
}
