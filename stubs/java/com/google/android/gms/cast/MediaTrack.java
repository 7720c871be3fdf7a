// Stand-in for Google Cast SDK (MediaTrack): a track of a cast media, with its id, type and name.
package com.google.android.gms.cast;

public class MediaTrack {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO = 3;

    private final long mId;
    private final int mType;
    private final String mName;

    public MediaTrack(long id, int type, String name) {
        mId = id;
        mType = type;
        mName = name;
    }

    public long getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }
}
