package com.galvimex.andbein.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner strip laid over the bottom of an activity's content. It stays hidden until a banner has
 * loaded, and shows one banner at a time: loading another ad id replaces the current one.
 */
public class BottomAdView extends FrameLayout {

    private AdView mAdView;

    private boolean mIsTablet;

    public BottomAdView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    /**
     * Adds this strip at the bottom of the activity's content view.
     */
    public void initAdView(Activity activity, boolean isTablet) {
        mIsTablet = isTablet;
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && getParent() == null) {
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            content.addView(this, params);
        }
    }

    /**
     * Requests the banner of this ad unit; the strip shows once it has loaded.
     */
    public void loadAd(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        hideCurrentAdIfExist();

        final AdView adView = new AdView(getContext());
        adView.setAdUnitId(adId);
        adView.setAdSize(mIsTablet ? AdSize.LEADERBOARD : AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only the banner still current is shown.
                if (adView == mAdView) {
                    setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (adView == mAdView) {
                    setVisibility(View.GONE);
                }
            }
        });
        mAdView = adView;
        addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Removes the shown banner, if any, and hides the strip.
     */
    public void hideCurrentAdIfExist() {
        if (mAdView != null) {
            mAdView.destroy();
            removeView(mAdView);
            mAdView = null;
        }
        setVisibility(View.GONE);
    }

    public void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
