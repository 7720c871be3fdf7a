/*
 * Gathers up to eleven named image variants of an avatar from one JSON object. Each variant is
 * built by its own Parcelable class, or left null when its key is absent. The JSON constructor and
 * the Parcel constructor fill the same fields. The Parcel side depends on writeToParcel writing
 * them in exactly the order it reads them, so adding or moving a variant means changing both
 * methods and the key list together.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Avatar_formats implements Parcelable {
    /**
     * Each field is null when the matching key is missing or does not hold a JSON object.
     */
    public final Medium_small_ratio medium_small_ratio;
    public final Medium_ratio medium_ratio;
    public final Small_ratio small_ratio;
    public final Medium_square medium_square;
    public final Medium_small_square medium_small_square;
    public final Big_ratio big_ratio;
    public final Original original;
    public final Large_square large_square;
    public final Small_square small_square;
    public final Large_ratio large_ratio;
    public final Original_auto_oriented original_auto_oriented;

    private static final String MEDIUM_SMALL_RATIO = "medium_small_ratio";
    private static final String MEDIUM_RATIO = "medium_ratio";
    private static final String SMALL_RATIO = "small_ratio";
    private static final String MEDIUM_SQUARE = "medium_square";
    private static final String MEDIUM_SMALL_SQUARE = "medium_small_square";
    private static final String BIG_RATIO = "big_ratio";
    private static final String ORIGINAL = "original";
    private static final String LARGE_SQUARE = "large_square";
    private static final String SMALL_SQUARE = "small_square";
    private static final String LARGE_RATIO = "large_ratio";
    private static final String ORIGINAL_AUTO_ORIENTED = "original_auto_oriented";

    /**
     * One formatJson variable is reused for every key; each lookup overwrites it before it is
     * tested, so a missing key never picks up the previous variant.
     */
    public Avatar_formats(JSONObject obj) {

        JSONObject formatJson = obj.optJSONObject(MEDIUM_SMALL_RATIO);
        medium_small_ratio = formatJson != null ? new Medium_small_ratio(formatJson) : null;
        formatJson = obj.optJSONObject(MEDIUM_RATIO);
        medium_ratio = formatJson != null ? new Medium_ratio(formatJson) : null;
        formatJson = obj.optJSONObject(SMALL_RATIO);
        small_ratio = formatJson != null ? new Small_ratio(formatJson) : null;
        formatJson = obj.optJSONObject(MEDIUM_SQUARE);
        medium_square = formatJson != null ? new Medium_square(formatJson) : null;
        formatJson = obj.optJSONObject(MEDIUM_SMALL_SQUARE);
        medium_small_square = formatJson != null ? new Medium_small_square(formatJson) : null;
        formatJson = obj.optJSONObject(BIG_RATIO);
        big_ratio = formatJson != null ? new Big_ratio(formatJson) : null;
        formatJson = obj.optJSONObject(ORIGINAL);
        original = formatJson != null ? new Original(formatJson) : null;
        formatJson = obj.optJSONObject(LARGE_SQUARE);
        large_square = formatJson != null ? new Large_square(formatJson) : null;
        formatJson = obj.optJSONObject(SMALL_SQUARE);
        small_square = formatJson != null ? new Small_square(formatJson) : null;
        formatJson = obj.optJSONObject(LARGE_RATIO);
        large_ratio = formatJson != null ? new Large_ratio(formatJson) : null;
        formatJson = obj.optJSONObject(ORIGINAL_AUTO_ORIENTED);
        original_auto_oriented = formatJson != null ? new Original_auto_oriented(formatJson) : null;
    }

    public static final Parcelable.Creator<Avatar_formats> CREATOR = new Parcelable.Creator<Avatar_formats>() {
        public Avatar_formats createFromParcel(Parcel in) {
            return new Avatar_formats(in);
        }

        public Avatar_formats[] newArray(int size) {
            return new Avatar_formats[size];
        }
    };

    /**
     * Reads the eleven variants in a fixed order, from medium_small_ratio through
     * original_auto_oriented, which must mirror writeToParcel field for field.
     */
    public Avatar_formats(Parcel in) {
        this.medium_small_ratio = in.readParcelable(Medium_small_ratio.class.getClassLoader());
        this.medium_ratio = in.readParcelable(Medium_ratio.class.getClassLoader());
        this.small_ratio = in.readParcelable(Small_ratio.class.getClassLoader());
        this.medium_square = in.readParcelable(Medium_square.class.getClassLoader());
        this.medium_small_square = in.readParcelable(Medium_small_square.class.getClassLoader());
        this.big_ratio = in.readParcelable(Big_ratio.class.getClassLoader());
        this.original = in.readParcelable(Original.class.getClassLoader());
        this.large_square = in.readParcelable(Large_square.class.getClassLoader());
        this.small_square = in.readParcelable(Small_square.class.getClassLoader());
        this.large_ratio = in.readParcelable(Large_ratio.class.getClassLoader());
        this.original_auto_oriented = in.readParcelable(Original_auto_oriented.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null variants are written as null markers by writeParcelable and read back as null.
        dest.writeParcelable(medium_small_ratio, 0);
        dest.writeParcelable(medium_ratio, 0);
        dest.writeParcelable(small_ratio, 0);
        dest.writeParcelable(medium_square, 0);
        dest.writeParcelable(medium_small_square, 0);
        dest.writeParcelable(big_ratio, 0);
        dest.writeParcelable(original, 0);
        dest.writeParcelable(large_square, 0);
        dest.writeParcelable(small_square, 0);
        dest.writeParcelable(large_ratio, 0);
        dest.writeParcelable(original_auto_oriented, 0);
    }
}
