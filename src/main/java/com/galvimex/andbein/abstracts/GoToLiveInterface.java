package com.galvimex.andbein.abstracts;

/**
 * Implemented by the home activities that can open the live screen of a channel.
 */
public interface GoToLiveInterface {

    void goToLive(String channelName);
}
