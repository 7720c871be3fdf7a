/*
 * Holds the four account fields read from an API user object and carries them between components,
 * either as a Parcel or as a JSONObject. The JSON constructor and toJson use the same keys, so
 * TwitterCacheHelper can store a user with toJson and rebuild it later with the constructor. The
 * Parcel constructor reads the strings in the order that writeToParcel writes them.
 */
package com.galvimex.twitternetcolib.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A Twitter account as the API describes it.
 */
public class TwitterUser implements Parcelable {

    public static final Parcelable.Creator<TwitterUser> CREATOR = new Parcelable.Creator<TwitterUser>() {
        @Override
        public TwitterUser createFromParcel(Parcel source) {
            return new TwitterUser(source);
        }

        @Override
        public TwitterUser[] newArray(int size) {
            return new TwitterUser[size];
        }
    };

    public final String id_str;
    public final String name;
    public final String screen_name;
    public final String profile_image_url;

    /**
     * optString gives "" for a missing key, so no field is null after this constructor.
     */
    public TwitterUser(JSONObject json) {
        id_str = json.optString("id_str");
        name = json.optString("name");
        screen_name = json.optString("screen_name");
        profile_image_url = json.optString("profile_image_url");
    }

    /**
     * Reads in the same order as writeToParcel; changing one order without the other mixes up the
     * fields.
     */
    public TwitterUser(Parcel in) {
        id_str = in.readString();
        name = in.readString();
        screen_name = in.readString();
        profile_image_url = in.readString();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id_str", id_str).put("name", name).put("screen_name", screen_name)
                    .put("profile_image_url", profile_image_url);
        } catch (Exception e) {
            // keys are non-null
        }
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_str);
        dest.writeString(name);
        dest.writeString(screen_name);
        dest.writeString(profile_image_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
