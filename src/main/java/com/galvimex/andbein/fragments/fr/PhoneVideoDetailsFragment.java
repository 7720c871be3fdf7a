/*
 * Phone version of the video details screen. It builds the fragment's arguments, inflates the
 * phone layout and starts a player helper with its boolean flag set to false. Fullscreen changes
 * are handed to the host activity whenever it implements PlayerHelper.ToggleFullscreenListener.
 */
package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.fragments.VideoDetailsFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.hssplayer.PlayerHelper;

public class PhoneVideoDetailsFragment extends VideoDetailsFragment {

    /**
     * Stores the article under "result" and the Spanish flag, the Chromecast-origin flag and the
     * ribbon id under their own keys.
     */
    public static Fragment newInstance(Articles articles, int ribbonId, boolean fromChromecast, boolean isSpanish) {
        PhoneVideoDetailsFragment frag = new PhoneVideoDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("result", articles);
        bundle.putBoolean("param_is_spanish", isSpanish);
        bundle.putBoolean("param_from_chrome_cast_service", fromChromecast);
        bundle.putInt("ID", ribbonId);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_video_details_phone, container, false);
    }

    @Override
    protected void initPlayerHelper(View playerAnchor) {
        // The helper is created and then has onCreate called on it at once, so it is ready as soon
        // as this method returns.
        mPlayerHelper = new PlayerHelper(getActivity(), mPlayerView, playerAnchor, false, this);
        mPlayerHelper.onCreate();
    }

    @Override
    protected void setLoaderAnimation(View view) {
        ActivityHelper.startLoaderAnimation(view);
    }

    @Override
    public void toggleFullscreen(boolean toFullscreen) {
        // If there is no activity, or it does not implement the listener, the instanceof test
        // fails and the request is ignored.
        if (getActivity() instanceof PlayerHelper.ToggleFullscreenListener) {
            ((PlayerHelper.ToggleFullscreenListener) getActivity()).toggleFullscreen(toFullscreen);
        }
    }

}
