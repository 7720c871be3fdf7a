/*
 * Declares one callback, onPlayerStart, for code notified when a player starts.
 */
package com.galvimex.andbein.hssplayer;

public interface OnStartListener {
    void onPlayerStart();
}
