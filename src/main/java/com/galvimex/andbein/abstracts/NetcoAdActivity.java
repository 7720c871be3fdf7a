/*
 * Base activity that carries a bottom banner and interstitial ads. The banner view is built in
 * onPostCreate, after onCreate has finished, and follows the activity's resume, pause and destroy
 * calls. An ad id passed to displayBottomAd before the view exists is kept in mAdID and loaded
 * once setUpAdView runs. Interstitials load on request and show themselves when loaded, unless the
 * activity is paused at that moment. Each resume also reports app activation to the Facebook SDK.
 */
package com.galvimex.andbein.abstracts;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AppEventsLogger;
import com.foxykeep.datadroid.activity.ActionBarCompatDataActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.BottomAdView;

public abstract class NetcoAdActivity extends ActionBarCompatDataActivity {

    private static final String TAG = NetcoAdActivity.class.getName();

    protected BottomAdView mBottomAdView;
    protected InterstitialAd mInterstitialAd;

    protected boolean mIsTablet = false;
    /**
     * Set in onPause and cleared in onResume. showInterstitialAd reads it so that an ad finishing
     * its load while the screen is hidden is not shown.
     */
    protected boolean mIsPaused = false;

    /**
     * Pending banner id requested before mBottomAdView existed. It is cleared once the banner
     * loads it.
     */
    private String mAdID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mIsTablet = getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
        setUpAdView();
    }

    @Override
    protected void onResume() {

        super.onResume();
        if (mBottomAdView != null) {
            mBottomAdView.onResume();
        }
        mIsPaused = false;
        AppEventsLogger.activateApp(this, this.getString(R.string.facebook_id));
    }

    @Override
    protected void onPause() {

        super.onPause();
        if (mBottomAdView != null) {
            mBottomAdView.onPause();
        }
        mIsPaused = true;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (mBottomAdView != null) {
            mBottomAdView.onDestroy();
        }
    }

    public void displayBottomAd(String adId) {

        // A null or empty id leaves both the banner and any pending id unchanged.
        if (!TextUtils.isEmpty(adId)) {
            if (mBottomAdView != null) {
                mBottomAdView.loadAd(adId);
                mAdID = null;
            } else {
                mAdID = adId;
            }
        }
    }

    public void displayInterstitialAd(final String adId) {

        if (!TextUtils.isEmpty(adId)) {
            final AdRequest adRequest = new AdRequest.Builder().build();
            // Each call replaces the field, so showInterstitialAd always checks the most recently
            // requested ad.
            mInterstitialAd = new InterstitialAd(this);

            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {

                    super.onAdLoaded();
                    showInterstitialAd();
                }
            });

            mInterstitialAd.setAdUnitId(adId);

            if (adRequest != null) {
                mInterstitialAd.loadAd(adRequest);
            }
        }

    }

    /**
     * Builds a new banner view on each call. A pending id is loaded here through displayBottomAd,
     * which also clears mAdID.
     */
    protected void setUpAdView() {

        // Bottom ads
        mBottomAdView = new BottomAdView(this);
        mBottomAdView.initAdView(this, mIsTablet);

        if (!TextUtils.isEmpty(mAdID)) {
            displayBottomAd(mAdID);
        }
    }

    private void showInterstitialAd() {

        Log.d("DEBUG====", "showInterstitialAd");
        // An ad that loads while paused is skipped; nothing shows it again on resume.
        if (mInterstitialAd.isLoaded() && !mIsPaused) {
            Log.d("DEBUG====", "showInterstitialAd : show");
            mInterstitialAd.show();
        }
    }

}
