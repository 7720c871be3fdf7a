package com.galvimex.andbein.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.galvimex.andbein.abstracts.IListView;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.master.R;

/**
 * Paged list of news: each page is asked for with FR_GET_NEWS, as VODListView does for videos.
 */
public class NewsListView extends IListView {
    /**
     * Number of items asked for in every request.
     */
    public static final int LIMIT = 18;

    public NewsListView(Context context) {
        super(context);
    }

    public NewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bundle getRequestBundle(Bundle bundle) {
        return bundle;
    }

    @Override
    protected DataService.WORKER_TYPE getWorkerType() {
        return DataService.WORKER_TYPE.FR_GET_NEWS;
    }

    @Override
    protected void populateList(int start) {
        final Bundle bundle = new Bundle();
        // The offset counts list rows: on tablets a row holds three articles, six rows a page.
        if (getContext().getResources().getBoolean(R.bool.is_tablet)) {
            bundle.putInt("page", (int) Math.ceil(Double.valueOf(start) / 6) + 1);
        } else {
            bundle.putInt("page", (int) Math.ceil(Double.valueOf(start) / LIMIT) + 1);
        }
        bundle.putInt("limit", LIMIT);

        mListViewLoader.loadItems(getWorkerType(), getRequestBundle(bundle));
    }
}
