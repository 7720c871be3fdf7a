/*
 * Builds the form parameters for the "loginFromTve" call: the device UUID, the stored USA provider
 * and user ids, and the fixed adapter value "adobePass". The JSON response is returned unchanged.
 * A private helper can also post a system notification that shows a provider id.
 */
package com.galvimex.andbein.workers.us;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;

import com.galvimex.andbein.helpers.PrefsHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.workers.fr.sso.BaseAlphaNetworksPostWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginUsaWorker extends BaseAlphaNetworksPostWorker {

    public static final String LOGIN_FROM_TVE = "loginFromTve";

    public static final String DEVICE_ID = "deviceId";

    public static final String TVE_ADAPTER = "tveAdapter";

    public static final String ADOBE_PASS = "adobePass";

    public static final String USER_ID = "userId";

    public static final String PROVIDER_ID = "providerId";


    public LoginUsaWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return LOGIN_FROM_TVE;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        return result;
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        // The ids come from PrefsHelper, and the request bundle is not read here.
        final String userId = PrefsHelper.getUsaUserId(mContext);
        final String providerId = PrefsHelper.getUsaProviderId(mContext);

        final List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The pairs are added in this order: device UUID, provider id, adapter, user id.
        nameValuePairs.add(new BasicNameValuePair(DEVICE_ID, PrefsHelper.getUUID(mContext)));
        nameValuePairs.add(new BasicNameValuePair(PROVIDER_ID, providerId));
        nameValuePairs.add(new BasicNameValuePair(TVE_ADAPTER, ADOBE_PASS));
        nameValuePairs.add(new BasicNameValuePair(USER_ID, userId));
        return nameValuePairs;
    }

    /**
     * Builds and posts a notification titled "Send empty provider id" whose text is the given id,
     * using the app's notification icon and accent color.
     */
    private void sendNotification(String providerId) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setContentTitle("Send empty provider id");
        builder.setSmallIcon(R.drawable.ic_bein_notification);
        builder.setColor(mContext.getResources().getColor(R.color.accent_material_light));
        builder.setContentText(providerId);

        Notification notification = builder.build();
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Millis modulo Integer.MAX_VALUE lies between 0 and MAX_VALUE-1, so the cast to int
        // cannot overflow. Calls made at different milliseconds get different ids, so they add
        // notifications instead of replacing the previous one.
        nm.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), notification);
    }
}
