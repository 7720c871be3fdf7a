/*
 * Holds one channel's name, id, sort position and logo value, and makes channels sortable by that
 * position. Instances can be passed in a Parcel. The field order of writeToParcel and the Parcel
 * constructor must match.
 */
package com.galvimex.andbein.bo.fr.epg;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.helpers.AppHelper;

public class Channel implements Parcelable, Comparable<Channel> {

    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    public String channel;
    public String channelId;
    public int order;
    public int logo = -1;

    /**
     * Reads the fields in the same order writeToParcel writes them: channel, channelId, order,
     * logo.
     */
    public Channel(Parcel source) {
        channel = source.readString();
        channelId = source.readString();
        order = source.readInt();
        logo = source.readInt();
    }

    /**
     * Takes order from a lookup on the channel name, using the US variant on US or Canada builds.
     * logo keeps its default of -1.
     */
    public Channel(String channel, String channelId) {
        this.channel = channel;
        this.channelId = channelId;
        if (AppHelper.isUsa() || AppHelper.isCanada()) {
            order = Program.getChannelNumberUS(channel);
        } else {
            order = Program.getChannelNumber(channel);
        }
    }

    public Channel(String channel, String channelId, int order, int logo) {
        this.channel = channel;
        this.channelId = channelId;
        this.order = order;
        this.logo = logo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(channelId);
        dest.writeInt(order);
        dest.writeInt(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sorts ascending by order: orders 2 and 5 give 2 - 5 = -3, so the channel with order 2 comes
     * first.
     */
    @Override
    public int compareTo(Channel another) {
        return this.order - another.order;
    }

}
