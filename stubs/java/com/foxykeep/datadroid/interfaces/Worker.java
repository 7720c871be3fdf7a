// Stand-in for the DataDroid fork (com.foxykeep.datadroid): one request of a WorkerService.
package com.foxykeep.datadroid.interfaces;

import android.os.Bundle;

/**
 * A worker turns the request extras into a URL, fetches it and parses the answer into a result
 * Bundle. Services build workers by reflection through a public (Context) constructor.
 */
public interface Worker {

    /** Runs the request; null when it failed. */
    Bundle start(Bundle requestData);

    /** The URL of the request, also the key its answer is cached under. */
    String getUrl(Bundle requestData);

    /** Parses a response body (or a cached one) into the result Bundle. */
    Bundle parseJson(String response, Bundle requestData);
}
