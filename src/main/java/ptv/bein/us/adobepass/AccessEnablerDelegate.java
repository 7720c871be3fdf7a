/*
 * Every callback follows the same path: newBundle makes a Bundle tagged with its op code, the
 * callback adds its own values under fixed keys, and send wraps the Bundle in a Message for the
 * handler. No state is kept between callbacks apart from the handler, so each message stands alone
 * and can be read by its op code and keys only. The receiver sees the values on the handler's
 * thread, not on the caller's.
 */
package ptv.bein.us.adobepass;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.adobe.adobepass.accessenabler.api.IAccessEnablerDelegate;
import com.adobe.adobepass.accessenabler.models.Event;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;

import java.util.ArrayList;

/**
 * Turns each AccessEnabler callback, which arrives on the AccessEnabler's worker thread, into a
 * Message for the given Handler. The message Bundle carries "op_code" (0 to 9, one per callback,
 * in the order of the methods below) and the values of that callback.
 */
public class AccessEnablerDelegate implements IAccessEnablerDelegate {

    /**
     * These ten values are distinct and are the only thing a receiver has to tell the callbacks
     * apart, since several share keys such as "status", "err_code" and "resource_id".
     */
    private static final int SET_REQUESTOR_COMPLETE = 0;
    private static final int SET_AUTHN_STATUS = 1;
    private static final int SET_TOKEN = 2;
    private static final int TOKEN_REQUEST_FAILED = 3;
    private static final int SELECTED_PROVIDER = 4;
    private static final int DISPLAY_PROVIDER_DIALOG = 5;
    private static final int NAVIGATE_TO_URL = 6;
    private static final int SEND_TRACKING_DATA = 7;
    private static final int SET_METADATA_STATUS = 8;
    private static final int PREAUTHORIZED_RESOURCES = 9;

    /**
     * Messages posted here are handled on the thread of this handler's Looper.
     */
    private final Handler handler;

    public AccessEnablerDelegate(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void setRequestorComplete(int status) {
        final Bundle bundle = newBundle(SET_REQUESTOR_COMPLETE);
        bundle.putInt("status", status);
        send(bundle);
    }

    @Override
    public void setAuthenticationStatus(int status, String errorCode) {
        final Bundle bundle = newBundle(SET_AUTHN_STATUS);
        bundle.putInt("status", status);
        bundle.putString("err_code", errorCode);
        send(bundle);
    }

    @Override
    public void setToken(String token, String resourceId) {
        final Bundle bundle = newBundle(SET_TOKEN);
        bundle.putString("token", token);
        bundle.putString("resource_id", resourceId);
        send(bundle);
    }

    @Override
    public void tokenRequestFailed(String resourceId, String errorCode, String errorDescription) {
        final Bundle bundle = newBundle(TOKEN_REQUEST_FAILED);
        bundle.putString("resource_id", resourceId);
        bundle.putString("err_code", errorCode);
        bundle.putString("err_description", errorDescription);
        send(bundle);
    }

    @Override
    public void selectedProvider(Mvpd mvpd) {
        final Bundle bundle = newBundle(SELECTED_PROVIDER);
        // A null provider is still sent, with a null "mvpd" string, so the receiver hears of the
        // callback either way.
        bundle.putString("mvpd", mvpd != null ? mvpd.serialize() : null);
        send(bundle);
    }

    @Override
    public void displayProviderDialog(ArrayList<Mvpd> mvpds) {
        // A null list becomes an empty "mvpd_data" list, so the key is always present; each
        // provider goes in its serialized String form, in list order.
        final ArrayList<String> mvpdData = new ArrayList<String>();
        if (mvpds != null) {
            for (Mvpd mvpd : mvpds) {
                mvpdData.add(mvpd.serialize());
            }
        }
        final Bundle bundle = newBundle(DISPLAY_PROVIDER_DIALOG);
        bundle.putStringArrayList("mvpd_data", mvpdData);
        send(bundle);
    }

    @Override
    public void navigateToUrl(String url) {
        final Bundle bundle = newBundle(NAVIGATE_TO_URL);
        bundle.putString("url", url);
        send(bundle);
    }

    @Override
    public void sendTrackingData(Event event, ArrayList<String> data) {
        final Bundle bundle = newBundle(SEND_TRACKING_DATA);
        // getType is called on event, so a null event throws here; only that int travels, not the
        // event object.
        bundle.putInt("event_type", event.getType());
        bundle.putStringArrayList("event_data", data);
        send(bundle);
    }

    @Override
    public void setMetadataStatus(MetadataKey key, MetadataStatus result) {
        final Bundle bundle = newBundle(SET_METADATA_STATUS);
        // Both values go in as Serializable objects, unlike the other callbacks, which pass ints
        // and strings.
        bundle.putSerializable("key", key);
        bundle.putSerializable("result", result);
        send(bundle);
    }

    @Override
    public void preauthorizedResources(ArrayList<String> resources) {
        final Bundle bundle = newBundle(PREAUTHORIZED_RESOURCES);
        bundle.putStringArrayList("resources", resources);
        send(bundle);
    }

    private static Bundle newBundle(int opCode) {
        final Bundle bundle = new Bundle();
        bundle.putInt("op_code", opCode);
        return bundle;
    }

    private void send(Bundle bundle) {
        // obtainMessage takes a Message from the pool already aimed at this handler; sendMessage
        // queues it with no delay, so messages sent from one thread arrive in send order.
        final Message message = handler.obtainMessage();
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
