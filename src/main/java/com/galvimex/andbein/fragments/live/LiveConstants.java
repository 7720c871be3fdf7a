package com.galvimex.andbein.fragments.live;

public interface LiveConstants {

    String ADS_LIVE = "AdsLive";

    String TICKER = "TICKER";

    String SCHEDULE = "SCHEDULE";

    String CHANNELS = "Channels";

    //Argument flag telling whether the live screen was opened from Chromecast
    String PARAM_IS_FROM_CHROMECAST = "param_is_from_chromecast";

    /**
     * Negative codes, distinct from the 0 that getErrorCode returns when no code is present.
     */
    int SESSION_EXPIRED_ERROR_CODE = -1;
    int REMOVE_AUTH_DEVICES_ERROR_CODE = -10;
    int LIMIT_DEVICES_ERROR_CODE = -11;
}
