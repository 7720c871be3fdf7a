// Stand-in for Google Cast SDK (RemoteMediaPlayer): the receiver's player; nothing is ever loaded on it
// here, so it has no status.
package com.google.android.gms.cast;

public class RemoteMediaPlayer {

    /** Null until a media is loaded on a receiver, which never happens with the stand-in. */
    public MediaStatus getMediaStatus() {
        return null;
    }
}
