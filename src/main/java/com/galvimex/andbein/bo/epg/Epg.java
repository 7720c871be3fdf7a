/*
 * Top of an EPG tree built during XML parsing: it stores the timestamp attribute and a list of
 * Channel objects, each holding its own events. Start tags are passed down to the first still-open
 * Channel, or start a new one when the tag is "channel". Text fields go to the first open channel.
 * Each close call goes to the first open channel, so the deepest open part closes first and the
 * Epg closes only after all its channels. The timestamp and the channel list round-trip through a
 * Parcel.
 */
package com.galvimex.andbein.bo.epg;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.utils.xml.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Epg extends BaseXmlItem implements Parcelable {
    private final static String TIMESTAMP = "timestamp";
    private final static String CHANNEL = "channel";

    public ArrayList<Channel> channel = new ArrayList<Channel>();
    public String timestamp;

    @Override
    public void close() {
        for (Channel ChannelItem : channel) {
            if (!ChannelItem.isClosed()) {
                ChannelItem.close();
                return;
            }
        }
        isClosed = true;
    }

    @Override
    public void addField(String name, String value) {
        for (Channel ChannelItem : channel) {
            if (ChannelItem != null && !ChannelItem.isClosed()) {
                ChannelItem.addField(name, value);
                return;
            }
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
        for (Channel ChannelItem : channel) {
            if (ChannelItem != null && !ChannelItem.isClosed()) {
                ChannelItem.addField(name, attributes);
                return;
            }
        }
        // Any other tag name that arrives while no channel is open is ignored.
        if (name.equals(CHANNEL)) {
            channel.add(new Channel(attributes));
        }
    }

    public Epg(Attributes attributes) {
        timestamp = attributes.getValue(TIMESTAMP);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Parcelable part
    // ///////////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timestamp);
        // Written after the timestamp, so the Parcel constructor can read both back in the same
        // order.
        dest.writeList(channel);
    }

    public static final Parcelable.Creator<Epg> CREATOR = new Parcelable.Creator<Epg>() {
        public Epg createFromParcel(Parcel in) {
            return new Epg(in);
        }

        public Epg[] newArray(int size) {
            return new Epg[size];
        }
    };

    public Epg(Parcel in) {
        timestamp = in.readString();
        in.readList(channel, Channel.class.getClassLoader());
    }
}
