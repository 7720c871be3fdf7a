package com.galvimex.andbein.data;

import android.os.Bundle;

import com.galvimex.andbein.data.DataService.WORKER_TYPE;

/**
 * Contract for screens that start DataService requests and receive their results or errors, keyed
 * by WORKER_TYPE.
 */
public interface DataInterface {

    public void loadRequest(WORKER_TYPE pWorkerType, Bundle pBundle);

    public void loadRequest(WORKER_TYPE pWorkerType, Bundle pBundle, boolean state);

    public void onRequestFinishedSuccess(WORKER_TYPE pWorkerType, Bundle pResultData);

    public void onRequestFinishedError(WORKER_TYPE pWorkerType, Bundle pResultData);

    public void invalidateRequest(WORKER_TYPE pWorkerType);
}
