package com.galvimex.andbein.workers.smile;

import android.content.Context;

/**
 * One page of the CMS highlights, articles and videos mixed, as GetSmileArticlesWorker.
 */
public class GetSmileHighlightsWorker extends GetSmileArticlesWorker {

    public static final String HIGHLIGHTS = "/highlights";

    public GetSmileHighlightsWorker(Context context) {
        super(context);
    }

    @Override
    protected String getCollection() {
        return HIGHLIGHTS;
    }
}
