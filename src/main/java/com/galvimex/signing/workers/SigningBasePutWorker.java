/*
 * Sends the requests of a signing worker as PUT, while the URL, client id and signed headers still
 * come from SigningBaseWorker.
 */
package com.galvimex.signing.workers;

import android.content.Context;

import com.foxykeep.datadroid.helpers.CommunicationHelper.REQUEST_TYPE;

/** A {@link SigningBaseWorker} sending PUT requests. */
public abstract class SigningBasePutWorker extends SigningBaseWorker {

    public SigningBasePutWorker(final Context context) {
        super(context);
    }

    @Override
    public REQUEST_TYPE getRequestType() {
        return REQUEST_TYPE.PUT;
    }
}
