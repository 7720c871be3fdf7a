/*
 * Sends the requests of a signing worker as DELETE, while the URL, client id and signed headers
 * still come from SigningBaseWorker.
 */
package com.galvimex.signing.workers;

import android.content.Context;

import com.foxykeep.datadroid.helpers.CommunicationHelper.REQUEST_TYPE;

/** A {@link SigningBaseWorker} sending DELETE requests. */
public abstract class SigningBaseDeleteWorker extends SigningBaseWorker {

    public SigningBaseDeleteWorker(final Context context) {
        super(context);
    }

    @Override
    public REQUEST_TYPE getRequestType() {
        return REQUEST_TYPE.DELETE;
    }
}
