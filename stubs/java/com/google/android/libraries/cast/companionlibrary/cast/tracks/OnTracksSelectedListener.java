// Stand-in for the Cast Companion Library (OnTracksSelectedListener): told which tracks the user picked.
package com.google.android.libraries.cast.companionlibrary.cast.tracks;

import com.google.android.gms.cast.MediaTrack;

import java.util.List;

public interface OnTracksSelectedListener {

    void onTracksSelected(List<MediaTrack> tracks);
}
