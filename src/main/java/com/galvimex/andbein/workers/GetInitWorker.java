/*
 * Downloads the app settings JSON from URL and builds a Settings object from its "settings"
 * member. It publishes that object in three places: the result bundle under "result", the
 * application-wide init through NetcoApplication.setInit, and the raw JSON text saved by
 * PrefsHelper. OptaCoreBaseWorker reads these settings back in its constructor.
 */
package com.galvimex.andbein.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.helpers.PrefsHelper;

import org.json.JSONObject;

public class GetInitWorker extends BaseJsonObjectWorker {

    public static final String SETTINGS = "settings";

    public static final String URL =
    "https://settings-cdn.example/settings/opta_settings_android_1912.json";

    public static final String URL_TEST =
            "https://test-files.example/bein_init.json";

    public GetInitWorker(final Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(final JSONObject json, final Bundle data) {
        final JSONObject settingsObj = json.optJSONObject(SETTINGS);
        final Settings settings = new Settings(settingsObj);
        data.putParcelable("result", settings);
        NetcoApplication.setInit(settings);
        // The same object that was parsed is saved as text, so the stored copy matches the
        // published Settings.
        PrefsHelper.saveInit(mContext, settingsObj.toString());
        return data;
    }

    @Override
    public String getUrl(final Bundle requestData) {
        return URL;
    }
}
