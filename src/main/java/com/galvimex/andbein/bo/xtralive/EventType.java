package com.galvimex.andbein.bo.xtralive;

import android.text.TextUtils;

/**
 * Type of a timeline event, from its "type" value in the feed. LIVE is the type of every LiveEvent
 * (video clip); any type the app does not know is OTHER.
 */
public enum EventType {
    LIVE("live"),
    GOAL("goal"),
    YELLOW_CARD("yellow_card"),
    SECOND_YELLOW_CARD("second_yellow_card"),
    /**
     * Spelling also found in the feed for a second yellow card.
     */
    SECONDYELLOW_CARD("secondyellow_card"),
    RED_CARD("red_card"),
    /**
     * End of the second half; its minute is the length of the match.
     */
    END_2("end_2"),
    OTHER("");

    public final String feedValue;

    EventType(String feedValue) {
        this.feedValue = feedValue;
    }

    /**
     * Case-insensitive; null, empty or unknown values give OTHER.
     */
    public static EventType fromFeed(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (EventType type : values()) {
                if (type.feedValue.equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return OTHER;
    }
}
