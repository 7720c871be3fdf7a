// Stand-in for the IMA SDK (AdsManagerLoadedEvent): hands over the AdsManager of a loaded ad response;
// never sent by the stand-in.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {

    AdsManager getAdsManager();
}
