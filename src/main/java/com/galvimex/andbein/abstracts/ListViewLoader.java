package com.galvimex.andbein.abstracts;

import android.os.Bundle;

import com.galvimex.andbein.data.DataService;

/**
 * IListView.populateList calls loadItems with "page" and "limit" already in the request.
 */
public interface ListViewLoader {
	
	public static final String SAVE_STATE_ITEMS = "SaveStateItems";

    /**
     * Loads items from service
     *
     * @param WORKER_TYPE Type of the worker
     * @param request Request for service
     */
    public void loadItems(DataService.WORKER_TYPE WORKER_TYPE, Bundle request);

}
