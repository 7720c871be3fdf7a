package com.galvimex.signing.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.signing.SignatureHelper;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

/** {@link SigningBaseWorker} for answers parsed as a JSON object. */
public abstract class SigningBaseJsonObjectWorker extends BaseJsonObjectWorker {

    public SigningBaseJsonObjectWorker(final Context context) {
        super(context);
    }

    /** The secret the requests are signed with. */
    public abstract String getSecretKey(Bundle requestData);

    /** The client id sent and signed; by default the app's nsapi_client_id. */
    public String getClientId() {
        return SigningDefaults.getClientId(mContext);
    }

    /** The URL of the request without its parameters; none by default. */
    public String getBaseUrl(final Bundle requestData) {
        return null;
    }

    @Override
    public String getUrl(final Bundle requestData) {
        return getBaseUrl(requestData);
    }

    @Override
    public List<Header> getHeaders(final String url, final Bundle requestData, final List<NameValuePair> params) {
        return SignatureHelper.getHeaders(url, params, getClientId(), getSecretKey(requestData));
    }
}
