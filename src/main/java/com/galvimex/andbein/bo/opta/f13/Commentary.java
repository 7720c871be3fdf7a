package com.galvimex.andbein.bo.opta.f13;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The F13 (live commentary) feed, given its "Commentary" object: {"message": [{"@attributes":
 * {"id": "1", "comment": "...", "minute": "45", "second": "12", "period": "1", "time": "45'",
 * "type": "goal"}}, ...]}, in feed order (latest first). A parcel carries the JSON, parsed again.
 */
public class Commentary implements Parcelable {

    private static final String MESSAGE = "message";

    /**
     * Message types shown among the main events.
     */
    public static final List<String> MAIN_EVENT_TYPES = Arrays.asList("goal", "own goal", "penalty goal",
            "penalty miss", "yellow card", "secondyellow card", "red card", "substitution");

    private final String json;
    public final ArrayList<Message> message = new ArrayList<>();

    public Commentary(JSONObject jsonObject) {
        json = jsonObject.toString();
        for (JSONObject jsonMessage : OptaJson.list(jsonObject, MESSAGE)) {
            message.add(new Message(jsonMessage));
        }
    }

    public Commentary(Parcel in) {
        this(OptaJson.parse(in.readString()));
    }

    /**
     * The messages whose type is a main event, in feed order.
     */
    public ArrayList<Message> getMainEvents() {
        final ArrayList<Message> mainEvents = new ArrayList<>();
        for (Message aMessage : message) {
            if (aMessage.isMainEvent()) {
                mainEvents.add(aMessage);
            }
        }
        return mainEvents;
    }

    /**
     * One commentary line.
     */
    public static class Message {
        public final String id;
        public final String comment;
        public final int minute;
        public final int second;
        public final int period;
        /**
         * The time as shown ("45'+2"); empty when absent.
         */
        public final String time;
        public final String type;

        Message(JSONObject jsonObject) {
            id = OptaJson.attr(jsonObject, "id", "");
            comment = OptaJson.attr(jsonObject, "comment", "");
            minute = OptaJson.attrInt(jsonObject, "minute", 0);
            second = OptaJson.attrInt(jsonObject, "second", 0);
            period = OptaJson.attrInt(jsonObject, "period", 0);
            time = OptaJson.attr(jsonObject, "time", "");
            type = OptaJson.attr(jsonObject, "type", "");
        }

        public boolean isMainEvent() {
            return MAIN_EVENT_TYPES.contains(type.toLowerCase());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Commentary> CREATOR = new Creator<Commentary>() {
        @Override
        public Commentary createFromParcel(Parcel in) {
            return new Commentary(in);
        }

        @Override
        public Commentary[] newArray(int size) {
            return new Commentary[size];
        }
    };
}
