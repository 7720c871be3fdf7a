// Stand-in for the IMA SDK (ImaSdkSettings): the SDK's settings; none are used here.
package com.google.ads.interactivemedia.v3.api;

public class ImaSdkSettings {
}
