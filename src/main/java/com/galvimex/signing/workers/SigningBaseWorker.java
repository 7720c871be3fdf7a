package com.galvimex.signing.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.signing.SignatureHelper;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

/**
 * A GET worker whose requests carry the {@link SignatureHelper} headers, keyed with
 * {@link #getSecretKey(Bundle)} for {@link #getClientId()}. The URL is {@link #getBaseUrl(Bundle)}
 * unless getUrl is overridden.
 */
public abstract class SigningBaseWorker extends BaseWorker {

    public SigningBaseWorker(final Context context) {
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
