/*
 * Base for the signed request workers: it takes the signing secret from the nsapi_secret string
 * resource, and its parseJson returns null until a subclass overrides it.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.master.R;
import com.galvimex.signing.workers.SigningBaseWorker;

public class BeinBaseSigningWorker extends SigningBaseWorker {
    public BeinBaseSigningWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String response, Bundle data) {
        // Returns null; subclasses that need results override this.
        return null;
    }

    @Override
    public String getSecretKey(Bundle data) {
        return mContext.getString(R.string.nsapi_secret);
    }
}
