// Stand-in for the IMA SDK (AdsManager): plays the ads of a loaded ad response. The stand-in's loader
// never loads one, so no AdsManager is ever made.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {

    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    void init();

    void start();

    void pause();

    void skip();

    void destroy();
}
