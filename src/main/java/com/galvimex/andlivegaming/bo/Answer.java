/*
 * Holds one answer option parsed from a JSON object and carries it between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle id, count, answer, good and
 * points in the same order. Only count can change after construction.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.foxykeep.datadroid.helpers.DataUtil;

import org.json.JSONObject;

public class Answer implements Parcelable {
    /**
     * Not final, unlike the other fields, so callers may update it after parsing.
     */
    public int count;
    public final String id, answer;
    public final boolean good;
    public final int points;

    public static final String ID = "id";
    private static final String COUNT = "count";
    private static final String ANSWER = "answer";
    /**
     * The right-answer flag is read from is_right_answer, with false passed to the parser as its
     * fallback.
     */
    private static final String GOOD = "is_right_answer";
    private static final String POINTS = "score";


    public Answer(JSONObject obj) {
        this.id = DataUtil.manageString(obj, ID);
        this.count = DataUtil.manageInt(obj, COUNT);
        this.answer = DataUtil.manageString(obj, ANSWER);
        this.good = DataUtil.manageBoolean(obj, GOOD, false);
        this.points = DataUtil.manageInt(obj, POINTS);
    }

    public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>() {
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    public Answer(Parcel in) {
        this.id = in.readString();
        this.count = in.readInt();
        this.answer = in.readString();
        // The flag travels as one byte: writeToParcel writes 1 for true and 0 for false, and only
        // 1 reads back as true.
        this.good = (in.readByte() == 1);
        this.points = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(count);
        dest.writeString(answer);
        dest.writeByte((byte) (good ? 1 : 0));
        dest.writeInt(points);
    }

    /**
     * Points as plain decimal text, e.g. 15 becomes "15".
     */
    public String getPointsText() {
        return String.valueOf(points);
    }
}
