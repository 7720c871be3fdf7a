// Stand-in for the IMA SDK (AdsLoader): every ad request ends in an AdErrorEvent (no ad), delivered
// later on the main looper, so the app goes on to its content.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsLoader {

    public interface AdsLoadedListener {

        void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }

    private final List<AdErrorEvent.AdErrorListener> mErrorListeners =
            new CopyOnWriteArrayList<AdErrorEvent.AdErrorListener>();
    private final List<AdsLoadedListener> mLoadedListeners = new CopyOnWriteArrayList<AdsLoadedListener>();

    AdsLoader() {
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        mLoadedListeners.add(listener);
    }

    public void requestAds(final AdsRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final AdErrorEvent event = new AdErrorEvent(
                        new AdError("No ad returned for ad tag " + request.getAdTagUrl()));
                for (AdErrorEvent.AdErrorListener listener : mErrorListeners) {
                    listener.onAdError(event);
                }
            }
        });
    }

    /** No ad is scheduled after the content, so there is nothing to do. */
    public void contentComplete() {
    }
}
