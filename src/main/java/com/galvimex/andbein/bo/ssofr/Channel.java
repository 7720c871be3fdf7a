/*
 * Describes one TV channel from a JSON object: its id, localized number, name, synopsis, type, and
 * flags for recording, timeshift and free-to-air. Both JSON constructors read the same keys with
 * empty-string and false defaults. The parcel constructor reads the fields in the same order
 * writeToParcel writes them, with each boolean carried as a single byte. changeName maps a raw
 * channel name onto a "beIN Sports" form.
 */
package com.galvimex.andbein.bo.ssofr;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Channel implements Parcelable {

    private final static String IDCHANNEL = "idChannel";
    private final static String LOCALIZENUMBER = "localizeNumber";
    private final static String ALLOWRECORDING = "allowRecording";
    private final static String NAME = "name";
    private final static String ALLOWTIMESHIFT = "allowTimeshift";
    private final static String SYNOPSIS = "synopsis";
    private final static String TYPE = "type";
    private static final String IS_FTA = "isFta";

    public final String idChannel;
    public final String localizeNumber;
    public final boolean allowRecording;
    public final String name;
    public final boolean allowTimeshift;
    public final String synopsis;
    public final String type;
    public final boolean isFta;

    public Channel(final JSONObject json) {
        idChannel = json.optString(IDCHANNEL);
        localizeNumber = json.optString(LOCALIZENUMBER);
        allowRecording = json.optBoolean(ALLOWRECORDING, false);
        name = json.optString(NAME);
        allowTimeshift = json.optBoolean(ALLOWTIMESHIFT, false);
        synopsis = json.optString(SYNOPSIS);
        type = json.optString(TYPE);
        isFta = json.optBoolean(IS_FTA, false);
    }

    /**
     * Takes the same keys and defaults as the single-argument constructor and keeps the name
     * exactly as the JSON gives it.
     */
    public Channel(final Context context, final JSONObject json) {
        idChannel = json.optString(IDCHANNEL);
        localizeNumber = json.optString(LOCALIZENUMBER);
        allowRecording = json.optBoolean(ALLOWRECORDING, false);
        String originalName = json.optString(NAME);
        name = originalName;
        allowTimeshift = json.optBoolean(ALLOWTIMESHIFT, false);
        synopsis = json.optString(SYNOPSIS);
        type = json.optString(TYPE);
        isFta = json.optBoolean(IS_FTA, false);
    }

    public Channel(final Parcel in) {
        idChannel = in.readString();
        localizeNumber = in.readString();
        // allowRecording and allowTimeshift count only byte 1 as true, while isFta accepts any
        // positive byte; writeToParcel only writes 0 or 1, so the two readings agree.
        allowRecording = in.readByte() == 1;
        name = in.readString();
        allowTimeshift = in.readByte() == 1;
        synopsis = in.readString();
        type = in.readString();
        isFta = (in.readByte() > 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(idChannel);
        dest.writeString(localizeNumber);
        dest.writeByte((byte) (allowRecording ? 1 : 0));
        dest.writeString(name);
        dest.writeByte((byte) (allowTimeshift ? 1 : 0));
        dest.writeString(synopsis);
        dest.writeString(type);
        dest.writeByte((byte) (isFta ? 1 : 0));
    }

    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        public Channel createFromParcel(final Parcel in) {
            return new Channel(in);
        }

        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    /**
     * Leaves null, the exact name "beIN Sports", and any name containing "movie" in any letter
     * case as they are, and turns "beIN Sport News" into "beIN Sports News". Any other name
     * holding digits becomes "beIN Sports" plus its first run of digits, so "beIN 3 HD" becomes
     * "beIN Sports 3". A name with no digits comes back unchanged.
     */
    private String changeName(String name) {
        if (name != null) {
            if (!TextUtils.equals("beIN Sports", name)) {
                if (TextUtils.equals("beIN Sport News", name)) {
                    name = "beIN Sports News";
                } else if (!name.toLowerCase(Locale.ENGLISH).contains("Movie".toLowerCase(Locale.ENGLISH))) {
                    // \d+ matches the first run of consecutive digits, so "Channel 12 HD" yields
                    // "12".
                    Pattern p = Pattern.compile("\\d+");
                    Matcher m = p.matcher(name);
                    if (m.find()) {
                        String number = m.group();
                        // Locale.ENGLISH keeps the formatted result the same under any device
                        // locale.
                        name = String.format(Locale.ENGLISH, "beIN Sports %s", number);
                    }
                }
            }

        }
        return name;

    }

}
