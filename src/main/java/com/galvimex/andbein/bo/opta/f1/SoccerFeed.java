/*
 * Wraps the SoccerDocument of a feed response, accepting it either as a JSON object or as the
 * first element of a JSON array, and carries it across a Parcel. soccerDocument is null when
 * neither form yields an object.
 */
package com.galvimex.andbein.bo.opta.f1;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoccerFeed implements Parcelable {

    private static final String SOCCERDOCUMENT = "SoccerDocument";

    public final SoccerDocument soccerDocument;

    public SoccerFeed(Context context, JSONObject jsonObject) {
        JSONObject jsonSoccerDocument = jsonObject.optJSONObject(SOCCERDOCUMENT);
        if (jsonSoccerDocument == null) {
            final JSONArray jsonSoccerDocumentsArray = jsonObject.optJSONArray(SOCCERDOCUMENT);
            // An empty array, or a first element that is not an object, leaves the document null.
            if (jsonSoccerDocumentsArray != null && jsonSoccerDocumentsArray.length() > 0) {
                jsonSoccerDocument = jsonSoccerDocumentsArray.optJSONObject(0);
            }
        }
        soccerDocument = jsonSoccerDocument != null ? new SoccerDocument(context, jsonSoccerDocument) : null;
    }

    public SoccerFeed(Parcel in) {
        soccerDocument = in.readParcelable(SoccerDocument.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name with the value and accepts null; readParcelable
        // in the Parcel constructor turns that back into null.
        dest.writeParcelable(soccerDocument, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SoccerFeed> CREATOR = new Creator<SoccerFeed>() {
        @Override
        public SoccerFeed createFromParcel(Parcel in) {
            return new SoccerFeed(in);
        }

        @Override
        public SoccerFeed[] newArray(int size) {
            return new SoccerFeed[size];
        }
    };
}
