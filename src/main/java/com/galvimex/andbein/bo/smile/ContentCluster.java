/*
 * Holds a sort key and an ordered list of context strings read from a JSON object. Instances can
 * be ordered by that key and passed through an Android Parcel, where the parcel constructor reads
 * sorting and then contexts in the same order writeToParcel writes them.
 */
package com.galvimex.andbein.bo.smile;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentCluster implements Comparable<ContentCluster>, Parcelable {

    public static final String CONTEXT = "context";

    public final int sorting;
    /**
     * Filled once at construction; the reference is fixed, but callers can still change the list's
     * contents.
     */
    public final ArrayList<String> contexts = new ArrayList<>();

    protected ContentCluster(Parcel in) {
        sorting = in.readInt();
        in.readStringList(contexts);
    }

    public static final Creator<ContentCluster> CREATOR = new Creator<ContentCluster>() {
        @Override
        public ContentCluster createFromParcel(Parcel in) {
            return new ContentCluster(in);
        }

        @Override
        public ContentCluster[] newArray(int size) {
            return new ContentCluster[size];
        }
    };

    public ContentCluster(JSONObject jsonObject) {
        sorting = DataUtil.manageInt(jsonObject, "sorting");
        // A missing or non-array "context" entry leaves the list empty instead of failing.
        final JSONArray jsonArray = jsonObject.optJSONArray(CONTEXT);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                // Entries keep their JSON order, and optString turns a non-string element into its
                // string form.
                final String context = jsonArray.optString(i);
                if (context != null) {
                    contexts.add(context);
                }
            }
        }
    }

    @Override
    public int compareTo(ContentCluster another) {
        // Sorts ascending by sorting: a cluster with 2 comes before one with 5, since 2 - 5 is
        // negative.
        return sorting - another.sorting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sorting);
        dest.writeStringList(contexts);
    }
}
