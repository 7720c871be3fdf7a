/*
 * Phone version of the video details screen. The factory packs the article, ribbon id and two
 * flags into arguments for VideoDetailsFragment. The class inflates the phone layout and builds
 * the player helper with that view. Fullscreen toggles are passed on to a host activity that
 * implements the player's listener.
 */
package com.galvimex.andbein.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.hssplayer.PlayerHelper;

public class PhoneVideoDetailsFragment extends VideoDetailsFragment {

    public static Fragment newInstance(Articles article, int ribbonId, boolean fromChromeCastService, boolean isSpanish) {
        final PhoneVideoDetailsFragment vdf = new PhoneVideoDetailsFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("result", article);
        bundle.putInt("ID", ribbonId);
        bundle.putBoolean("param_from_chrome_cast_service", fromChromeCastService);
        bundle.putBoolean("param_is_spanish", isSpanish);
        vdf.setArguments(bundle);
        return vdf;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_video_details_phone, container, false);
    }

    @Override
    protected void initPlayerHelper(View playerAnchor) {
        // The helper is created and its onCreate is called right away, so it is ready once
        // initPlayerHelper returns.
        mPlayerHelper = new PlayerHelper(getActivity(), mPlayerView, playerAnchor, false, this);
        mPlayerHelper.onCreate();
    }

    @Override
    protected void setLoaderAnimation(View view) {
        ActivityHelper.startLoaderAnimation(view);
    }

    @Override
    public void toggleFullscreen(boolean isFullscreen) {
        // If the activity does not implement the listener, the toggle request is dropped.
        if (getActivity() instanceof PlayerHelper.ToggleFullscreenListener) {
            ((PlayerHelper.ToggleFullscreenListener) getActivity()).toggleFullscreen(isFullscreen);
        }
    }

}
