/*
 * Runs a video ad through the IMA SDK before the content and then starts the content. After the
 * subclass builds its views in initView, onViewCreated() hooks the player's completion callback
 * and, unless requestAdImmediately is overridden to return false, calls requestAd. An empty tag
 * URL or any ad error goes straight to onAdComplete, which starts the content. Otherwise the
 * loader builds an AdsManager, the LOADED event starts the ads, and CONTENT_RESUME_REQUESTED
 * starts or resumes the content. The contentStarted, isAdStarted and isAdPlaying flags record
 * which phase the player is in.
 */
package com.galvimex.andbein.abstracts;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.galvimex.andbein.views.PlayerView;
import com.galvimex.andbein.views.TextureTrackingVideoView;

public abstract class NetcoVideoFragment extends NetcoDataFragment
        implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, TextureTrackingVideoView.CompleteCallback {


    public static final String TAG = "tttNetcoVideoFragment";
    protected PlayerView mPlayerView;
    protected boolean isAdRequested = false;

    protected ImaSdkFactory sdkFactory;
    protected ImaSdkSettings sdkSettings;
    protected AdsLoader adsLoader;
    protected AdDisplayContainer container;

    protected abstract void initView();

    protected boolean contentStarted = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because the code that follows uses mPlayerView, and requestAd
        // reads it without a null check.
        initView();
        onViewCreated();
    }

    public void onViewCreated() {
        if (mPlayerView != null) {
            mPlayerView.setCompletionCallback(this);
        }

        sdkFactory = ImaSdkFactory.getInstance();
        final boolean isVideoRequieredd = requestAdImmediately();
        if (isVideoRequieredd) {
            requestAd();
        }

    }

    protected boolean requestAdImmediately() {
        return true;
    }


    /**
     * The loader is only created while the fragment is attached to an activity. Errors and loaded
     * managers are reported back to this fragment.
     */
    protected void createAdsLoader() {
        if (getActivity() != null) {
            adsLoader = sdkFactory.createAdsLoader(getActivity(), getImaSdkSettings());
            adsLoader.addAdErrorListener(this);
            adsLoader.addAdsLoadedListener(this);
        }
    }

    /**
     * Created on first use and then cached, so every loader gets the same settings object.
     * sdkFactory must already be set, which happens in onViewCreated().
     */
    protected ImaSdkSettings getImaSdkSettings() {
        if (sdkSettings == null) {
            sdkSettings = sdkFactory.createImaSdkSettings();
        }
        return sdkSettings;
    }

    protected AdsManager adsManager;

    protected boolean isAdStarted;

    public abstract void setVideoUrl();

    public void playVideo() {
        // Set before the URL is loaded so that later CONTENT_PAUSE_REQUESTED and
        // CONTENT_RESUME_REQUESTED events pause or resume the running content instead of starting
        // it again.
        contentStarted = true;
        setVideoUrl();
    }

    protected boolean isAdPlaying;

    protected AdsRequest buildAdsRequest(String url) {
        Log.e(TAG, "requestAd");
        // The display container draws ads in the player's UI container. The progress provider lets
        // the SDK time its ads against the content position.
        container = sdkFactory.createAdDisplayContainer();
        container.setPlayer(mPlayerView);
        container.setAdContainer(mPlayerView.getUiContainer());
        AdsRequest request = sdkFactory.createAdsRequest();
        if (url != null) {
            Log.e("videoAdTagUrl", url);
        }
        request.setAdTagUrl(url);
        request.setAdDisplayContainer(container);
        request.setContentProgressProvider(mPlayerView.getContentProgressProvider());
        return request;
    }

    protected abstract String getVideoAdTagUrl();

    protected void requestAd() {
        // Reset so that the next CONTENT_RESUME_REQUESTED event starts the content through
        // playVideo.
        contentStarted = false;
        final String url = getVideoAdTagUrl();
        Log.i("ttt", "video ad tag: " + url);
        if (!TextUtils.isEmpty(url)) {
            isAdRequested = true;
            mPlayerView.resetAds();
            createAdsLoader();
            adsLoader.requestAds(buildAdsRequest(url));
        } else {
            onAdComplete();
        }
    }

    protected void onAdComplete() {
        // Called when there is no ad tag or when an ad error occurs. It tells the player the ads
        // are done, then starts the content.
        if (mPlayerView != null) {
            mPlayerView.allAdsCompleted();
        }
        playVideo();
    }

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        // Covers errors from both the loader and the manager, since this fragment listens to both.
        Log.e(TAG, "onAdError" + adErrorEvent.getError().getMessage() + "\n");
        onAdComplete();
    }

    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
        Log.e(TAG, "Ads loaded!");
        adsManager = adsManagerLoadedEvent.getAdsManager();
        adsManager.addAdErrorListener(this);
        adsManager.addAdEventListener(this);
        Log.e(TAG, "Calling init.");
        // init() leads to a LOADED event, and onAdEvent calls start() on the manager there.
        adsManager.init();
    }

    public boolean mIsComplete = false;

    @Override
    public void onComplete() {
        // Acts only while the content, not an ad, is playing. It tells the loader the content has
        // ended, and only then marks the video complete.
        if (mPlayerView!=null && mPlayerView.isContentPlaying() && adsLoader != null) {
            adsLoader.contentComplete();
            mIsComplete = true;
        }

    }

    public boolean isVideoComplete() {
        return mIsComplete;
    }

    @Override
    public void onAdEvent(AdEvent event) {
        Log.e(TAG, "Event:" + event.getType());
        Log.e(TAG, "isAdStarted:" + isAdStarted);
        Log.e(TAG, "isAdPlaying:" + isAdPlaying);
        // STARTED and COMPLETED change both flags, while PAUSED and RESUMED change only
        // isAdPlaying.
        switch (event.getType()) {
            case LOADED:
                Log.e(TAG, "Calling start.");
                adsManager.start();
                break;
            case STARTED:
                isAdStarted = true;
                isAdPlaying = true;
                break;
            case COMPLETED:
                isAdStarted = false;
                isAdPlaying = false;
                break;
            case ALL_ADS_COMPLETED:
                isAdStarted = false;
                isAdPlaying = false;
                // The content is not started here. Starting it depends on a
                // CONTENT_RESUME_REQUESTED event.
                adsManager.destroy();
                mPlayerView.allAdsCompleted();
                break;
            case PAUSED:
                isAdPlaying = false;
                break;
            case RESUMED:
                isAdPlaying = true;
                break;
            case CONTENT_PAUSE_REQUESTED:
                if(contentStarted) {
                    mPlayerView.pauseContent();
                }
                break;
            case CONTENT_RESUME_REQUESTED:
                // For example, when a pre-roll ends before any content has played, contentStarted
                // is still false, so the content is started rather than resumed.
                if(contentStarted) {
                    mPlayerView.resumeContent();
                } else {
                    playVideo();
                }
                break;
            default:
                break;
        }
    }
}
