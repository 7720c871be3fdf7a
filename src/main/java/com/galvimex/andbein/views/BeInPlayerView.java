/*
 * Player view that starts a loading animation on itself once initialized and logs every media
 * player error before handing it to the parent's error handling.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;

import com.galvimex.andbein.helpers.ActivityHelper;

public class BeInPlayerView extends PlayerView {
    public BeInPlayerView(Context context) {
        super(context);
    }

    public BeInPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeInPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        // The parent's init runs first, so its setup is complete before the loader animation
        // starts on this view.
        super.init(context);
        ActivityHelper.startLoaderAnimation(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        // This only logs; the parent's return value still decides whether the player treats the
        // error as handled.
        Log.d("ttzz", "onError() called with: mp = [" + mp + "], framework_err = [" + framework_err + "], impl_err = [" + impl_err + "]");
        return super.onError(mp, framework_err, impl_err);
    }
}
