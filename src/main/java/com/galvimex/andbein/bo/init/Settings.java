/*
 * Holds application settings parsed from JSON: a list of sports, a base URL, a world-cup flag, and
 * stream keys and platform URLs for each region. It also holds several service URLs and
 * credentials, plus a receiver app id picked by the build's region. Each sport getter does a
 * case-insensitive name lookup in sports. Parcel reading and writing use one field order, which
 * differs from the JSON constructor's assignment order.
 */
package com.galvimex.andbein.bo.init;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.andbein.helpers.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Settings implements Parcelable {

    public static final Parcelable.Creator<Settings> CREATOR = new Parcelable.Creator<Settings>() {
        public Settings createFromParcel(Parcel in) {
            return new Settings(in);
        }

        public Settings[] newArray(int size) {
            return new Settings[size];
        }
    };

    /**
     * These values are matched case-insensitively against Sports.sport by getSport. The tennis
     * entry must be named "tennis_android".
     */
    public static final String FOOTBALL = "football";
    public static final String RUGBY = "rugby";
    public static final String MOTORSPORTS = "motorsports";
    public static final String BASKET = "basketball";
    public static final String HANDBALL = "handball";
    public static final String TENNIS = "tennis_android";

    /**
     * These are the JSON keys for the flag, the per-region settings and the service settings.
     */
    public static final String IS_WORLD_CUP = "is_world_cup";
    public static final String HSS_KEY_FRANCE = "hss_key_fr";
    public static final String HLS_KEY_FRANCE = "hls_key_fr";
    public static final String PLATFORM_URL_FRANCE = "platform_url_fr";
    public static final String HSS_KEY_MENA = "hss_key_mena";
    public static final String HLS_KEY_MENA = "hls_key_mena";
    public static final String PLATFORM_URL_MENA = "platform_url_mena";
    public static final String HSS_KEY_US = "hss_key_us";
    public static final String HLS_KEY_US = "hls_key_us";
    public static final String PLATFORM_URL_US = "platform_url_us";
    public static final String HSS_KEY_CANADA = "hss_key_ca";
    public static final String HLS_KEY_CANADA = "hls_key_ca";
    public static final String PLATFORM_URL_CANADA = "platform_url_ca";
    private static final String BASE_URL = "base_url";
    private static final String SPORTS = "sports";
    public static final String SMILE_URL = "smile_url";
    public static final String PIPELINE_URL = "pipeline_url";
    public static final String OPTA_USER = "opta_user";
    public static final String OPTA_PASSWORD = "opta_password";
    /**
     * Final with an initializer because both constructors fill this list in place.
     */
    public final ArrayList<Sports> sports = new ArrayList<Sports>();
    public final String base_url;
    public final boolean is_world_cup;
    public final String hss_key_fr;
    public final String hls_key_fr;
    public final String platform_url_fr;
    public final String hss_key_mena;
    public final String hls_key_mena;
    public final String platform_url_mena;
    public final String hss_key_us;
    public final String hls_key_us;
    public final String platform_url_us;
    public final String hss_key_canada;
    public final String hls_key_canada;
    public final String platform_url_canada;
    public final String smileUrl;
    public final String pipelineUrl;
    public final String optaUser;
    public final String optaPassword;
    public final String receiverAppId;

    public Settings(JSONObject json) {
        // When the key is absent or not an array, sports stays empty and every sport getter
        // returns null.
        JSONArray sportsJson = json.optJSONArray(SPORTS);
        if (sportsJson != null) {
            for (int i = 0; i < sportsJson.length(); i++) {
                sports.add(new Sports(sportsJson.optJSONObject(i)));
            }
        }
        base_url = json.optString(BASE_URL);
        // optBoolean gives false when the key is absent or not a boolean.
        is_world_cup = json.optBoolean(IS_WORLD_CUP);
        hss_key_mena = json.optString(HSS_KEY_MENA);
        hls_key_mena = json.optString(HLS_KEY_MENA);
        platform_url_mena = json.optString(PLATFORM_URL_MENA);
        hss_key_us = json.optString(HSS_KEY_US);
        hls_key_us = json.optString(HLS_KEY_US);
        platform_url_us = json.optString(PLATFORM_URL_US);
        hss_key_canada = json.optString(HSS_KEY_CANADA);
        hls_key_canada = json.optString(HLS_KEY_CANADA);
        platform_url_canada = json.optString(PLATFORM_URL_CANADA);
        hss_key_fr = json.optString(HSS_KEY_FRANCE);
        hls_key_fr = json.optString(HLS_KEY_FRANCE);
        platform_url_fr = json.optString(PLATFORM_URL_FRANCE);
        smileUrl = json.optString(SMILE_URL);
        pipelineUrl = json.optString(PIPELINE_URL);
        optaUser = json.optString(OPTA_USER);
        optaPassword = json.optString(OPTA_PASSWORD);

        // Passes DataUtil.manageString a fixed section key, the region key from getChromecastKey
        // and "receiver_app_id". Only the region key changes between builds.
        receiverAppId = DataUtil.manageString(json, "chromecast", getChromecastKey(), "receiver_app_id");
    }

    /**
     * The read order must match writeToParcel exactly: sports, base_url, the flag, the MENA, US
     * and Canada values, smileUrl, the France values, then the rest. This is not the same order
     * the JSON constructor assigns fields in.
     */
    public Settings(Parcel in) {
        in.readList(sports, Sports.class.getClassLoader());
        base_url = in.readString();
        // The flag travels as an int, 1 for true and 0 for false.
        is_world_cup = in.readInt() == 1;
        hss_key_mena = in.readString();
        hls_key_mena = in.readString();
        platform_url_mena = in.readString();
        hss_key_us = in.readString();
        hls_key_us = in.readString();
        platform_url_us = in.readString();
        hss_key_canada = in.readString();
        hls_key_canada = in.readString();
        platform_url_canada = in.readString();
        smileUrl = in.readString();
        hss_key_fr = in.readString();
        hls_key_fr = in.readString();
        platform_url_fr = in.readString();
        pipelineUrl = in.readString();
        optaUser = in.readString();
        optaPassword = in.readString();
        receiverAppId = in.readString();
    }

    /**
     * This getter and the ones below return null when no sport with that name was loaded.
     */
    public Sports getSoccer() {
        return getSport(FOOTBALL);
    }

    public Sports getRugby() {
        return getSport(RUGBY);
    }

    public Sports getTennis() {
        return getSport(TENNIS);
    }

    public Sports getMotorSports() {
        return getSport(MOTORSPORTS);
    }

    public Sports getBasket() {
        return getSport(BASKET);
    }

    public Sports getHandBall() {
        return getSport(HANDBALL);
    }

    /**
     * Returns the first sport whose name matches ignoring case, so "Football" matches FOOTBALL. If
     * several entries match, the later ones are never returned. It returns null when nothing
     * matches.
     */
    private Sports getSport(String sport) {
        Iterator<Sports> iterator = sports.iterator();
        while (iterator.hasNext()) {
            Sports aSport = iterator.next();
            if (aSport.sport.equalsIgnoreCase(sport)) {
                return aSport;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The checks run in order MENA, US, Canada, so MENA wins if more than one holds. Any other
     * build gets "fr".
     */
    private String getChromecastKey() {
        if (AppHelper.isMena()) {
            return "mena";
        } else if (AppHelper.isUsa()) {
            return "us";
        } else if (AppHelper.isCanada()) {
            return "ca";
        } else {
            return "fr";
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(sports);
        dest.writeString(base_url);
        dest.writeInt(is_world_cup ? 1 : 0);
        dest.writeString(hss_key_mena);
        dest.writeString(hls_key_mena);
        dest.writeString(platform_url_mena);
        dest.writeString(hss_key_us);
        dest.writeString(hls_key_us);
        dest.writeString(platform_url_us);
        dest.writeString(hss_key_canada);
        dest.writeString(hls_key_canada);
        dest.writeString(platform_url_canada);
        dest.writeString(smileUrl);
        dest.writeString(hss_key_fr);
        dest.writeString(hls_key_fr);
        dest.writeString(platform_url_fr);
        dest.writeString(pipelineUrl);
        dest.writeString(optaUser);
        dest.writeString(optaPassword);
        dest.writeString(receiverAppId);
    }

}
