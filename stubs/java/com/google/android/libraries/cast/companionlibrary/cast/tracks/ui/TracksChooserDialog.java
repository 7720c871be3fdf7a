// Stand-in for the Cast Companion Library (TracksChooserDialog): a dialog listing the audio and text
// tracks of a cast media; the track picked is handed to the hosting activity when it is an
// OnTracksSelectedListener.
package com.google.android.libraries.cast.companionlibrary.cast.tracks.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.libraries.cast.companionlibrary.cast.tracks.OnTracksSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class TracksChooserDialog extends DialogFragment {

    private final List<MediaTrack> mTracks = new ArrayList<MediaTrack>();

    public static TracksChooserDialog newInstance(MediaInfo mediaInfo) {
        final TracksChooserDialog dialog = new TracksChooserDialog();
        if (mediaInfo != null && mediaInfo.getMediaTracks() != null) {
            for (MediaTrack track : mediaInfo.getMediaTracks()) {
                if (track.getType() == MediaTrack.TYPE_AUDIO || track.getType() == MediaTrack.TYPE_TEXT) {
                    dialog.mTracks.add(track);
                }
            }
        }
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] names = new String[mTracks.size()];
        for (int i = 0; i < names.length; i++) {
            final MediaTrack track = mTracks.get(i);
            names[i] = track.getName() != null ? track.getName() : String.valueOf(track.getId());
        }
        // One flat list with a single pick; the Cast Companion Library's dialog puts text and
        // audio tracks under separate tabs.
        return new AlertDialog.Builder(getActivity())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() instanceof OnTracksSelectedListener) {
                            final List<MediaTrack> picked = new ArrayList<MediaTrack>();
                            picked.add(mTracks.get(which));
                            ((OnTracksSelectedListener) getActivity()).onTracksSelected(picked);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
