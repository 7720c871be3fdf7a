package com.galvimex.andbein.bo.fr.epg;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.utils.TimeAgoHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The programs of one channel on one day. date is the day key (Program.getDate, yyyy-MM-dd in
 * the device zone) and program keeps the order in which programs were added.
 */
public class ProgramDay implements Parcelable {

    private static final String DAY_FORMAT = "yyyy-MM-dd";
    private static final String LABEL_FORMAT = "EEEE d MMMM";

    public final String date;
    public final ArrayList<Program> program = new ArrayList<Program>();

    public ProgramDay(Program firstProgram) {
        date = firstProgram.getDate();
        program.add(firstProgram);
    }

    public ProgramDay(Parcel in) {
        date = in.readString();
        in.readList(program, Program.class.getClassLoader());
    }

    public void addProgram(Program aProgram) {
        program.add(aProgram);
    }

    public boolean isToday() {
        final String today = new SimpleDateFormat(DAY_FORMAT).format(TimeAgoHelper.getCurrentTimestamp());
        return today.equals(date);
    }

    /**
     * The day as shown to the user (e.g. "Monday 3 June"), in the language of the context.
     */
    public String getDate(Context context) {
        try {
            final Locale locale = context.getResources().getConfiguration().locale;
            final String label = new SimpleDateFormat(LABEL_FORMAT, locale)
                    .format(new SimpleDateFormat(DAY_FORMAT).parse(date));
            return label.substring(0, 1).toUpperCase(locale) + label.substring(1);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeList(program);
    }

    public static final Parcelable.Creator<ProgramDay> CREATOR = new Parcelable.Creator<ProgramDay>() {
        public ProgramDay createFromParcel(Parcel in) {
            return new ProgramDay(in);
        }

        public ProgramDay[] newArray(int size) {
            return new ProgramDay[size];
        }
    };
}
