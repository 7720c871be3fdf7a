/*
 * List view that loads video items through the FR_GET_VIDEOS worker, asking for 18 items per
 * request. populateList turns the index of the first item to load into a page number and hands it,
 * with the limit, to the inherited loader. getRequestBundle returns the bundle unchanged and can
 * be overridden to add parameters.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.galvimex.andbein.abstracts.IListView;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.master.R;

public class VODListView extends IListView {
    public static final int LIMIT = 18;

    public VODListView(Context context) {
        super(context);
    }

    public VODListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VODListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Bundle getRequestBundle(Bundle bundle) {
        return bundle;
    }

    @Override
    protected DataService.WORKER_TYPE getWorkerType() {
        return DataService.WORKER_TYPE.FR_GET_VIDEOS;
    }

    @Override
    protected void populateList(int start) {
        Bundle bundle = new Bundle();
        if (getContext().getResources().getBoolean(R.bool.is_tablet)) {
            // Pages are one-based. On tablets start 12 gives ceil(12/6)+1 = 3, while on phones
            // start 18 gives ceil(18/18)+1 = 2; start 0 is page 1 on both.
            bundle.putInt("page", (int) Math.ceil(Double.valueOf(start) / 6) + 1);
        } else {
            bundle.putInt("page", (int) Math.ceil(Double.valueOf(start) / LIMIT) + 1);
        }
        bundle.putInt("limit", LIMIT);

        mListViewLoader.loadItems(getWorkerType(), getRequestBundle(bundle));
    }

}
