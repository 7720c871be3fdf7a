/*
 * Pairs a channel name with a message queued for sending once connected.
 */
package com.galvimex.fayemanager;

public class ChannelMessage {
    public String channel;
    public Object message;

    public ChannelMessage(String aChannel, Object aMessage) {
        channel = aChannel;
        message = aMessage;
    }

}
