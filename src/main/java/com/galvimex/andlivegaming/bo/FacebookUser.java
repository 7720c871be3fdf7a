/*
 * Turns a Facebook Graph user into the account data the app uses: a prefixed email, a login picked
 * from the available names, and a password computed from the Facebook id by NSAPIHelper.SHA1.
 * Country and visibility start null. It crosses components as a Parcelable, whose constructor
 * reads the seven strings in the order writeToParcel writes them.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.facebook.model.GraphUser;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUser implements Parcelable {
    public String id, email, login, country, last_name, first_name, visibility;

    public static final String FACEBOOK_EMAIL_PREFIX = "fb."; //fb.xxx@xxx.xxx

    private static final String EMAIL = "email";

    public FacebookUser(GraphUser user) {
        this.id = user.getId();
        this.email = getEmail(user);
        this.login = getLogin(user);
        this.country = null;
        this.last_name = user.getLastName();
        this.first_name = user.getFirstName();
        this.visibility = null;
    }

    private String getEmail (GraphUser user) {
        JSONObject innerObj = user.getInnerJSONObject();
        if (innerObj.has(EMAIL)) {
            try {
                String email = innerObj.getString(EMAIL);
                return FACEBOOK_EMAIL_PREFIX + email;
            } catch (JSONException e) {
            }
        }
        return null;
    }

    /**
     * Computed on each call from the id alone; it is never stored in a field or parcelled.
     */
    public String getPassword() {
        return NSAPIHelper.SHA1(id);
    }

    /**
     * Picks the username if non-empty; else first.last when both names are non-empty, e.g. A and B
     * give A.B; else the first name if non-empty; else the last name, which may itself be empty or
     * null.
     */
    private String getLogin(GraphUser user){
        return !TextUtils.isEmpty(user.getUsername()) ? user.getUsername() : !TextUtils.isEmpty(user.getFirstName()) && !TextUtils.isEmpty(user.getLastName()) ?
                user.getFirstName() + "." + user.getLastName() : !TextUtils.isEmpty(user.getFirstName()) ? user.getFirstName() : user.getLastName();
    }

    public static final Parcelable.Creator<FacebookUser> CREATOR = new Parcelable.Creator<FacebookUser>() {
        public FacebookUser createFromParcel(Parcel in) {
            return new FacebookUser(in);
        }

        public FacebookUser[] newArray(int size) {
            return new FacebookUser[size];
        }
    };

    public FacebookUser(Parcel in) {
        this.id = in.readString();
        this.email = in.readString();
        this.login = in.readString();
        this.country = in.readString();
        this.last_name = in.readString();
        this.first_name = in.readString();
        this.visibility = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(email);
        dest.writeString(login);
        dest.writeString(country);
        dest.writeString(last_name);
        dest.writeString(first_name);
        dest.writeString(visibility);
    }
}
