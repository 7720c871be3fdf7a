/*
 * Builds a signed CloudKey CDN route URL for a video id, choosing HLS adaptive streaming on
 * Android 5.0 (API 21) and later and progressive MP4 below that. It returns the signed URL, or an
 * empty string when signing throws or yields an empty result.
 */
package com.galvimex.andbein.helpers;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.galvimex.andbein.master.R;

import java.util.Date;

import net.dmcloud.cloudkey.CloudKey;
import net.dmcloud.cloudkey.Helpers;

public class DMHelper {

    private static final String asset_name_abs = "abs";
    private static final String asset_name_mp4 = "mp4_h264_aac_hq";

    private static final String protocol_hls = "hls";
    private static final String protocol_http = "http";

    private static final String extension_abs = ".m3u8";
    private static final String extension_mp4 = ".mp4";
    private static String user_id = "";
    private static String api_key = "";
    private static String media_id = "";
    private static final int seclevel = CloudKey.SECLEVEL_NONE;
    
    public static String getDMStreamUrl(Context context, String videoId) {
        // Expiry in Unix seconds, one week ahead: the current time in seconds plus 7*24*60*60 =
        // 604800.
        int expires = (int) (new Date().getTime() / 1000L + 7 * 24 * 60 * 60);

        // get the protocol and asset name based on the Android version
        // http+mp4: for lower versions than Lollipop, hls+abs: for Lollipop and above
        String protocol = protocol_http;
        String asset_name = asset_name_mp4;
        if (Build.VERSION.SDK_INT >= 21) {
            protocol = protocol_hls;
            asset_name = asset_name_abs;
        }

        // Credentials are reread from string resources on every call into local variables.
        String user_id = context.getString(R.string.dm_user_id);
        String api_key = context.getString(R.string.dm_api_key);
        String media_id = videoId;

        // Example on API 21 or later: CDN_URL/route/hls/<user>/<videoId>/abs, then .m3u8 appended
        // below; before API 21 it is CDN_URL/route/http/<user>/<videoId>/mp4_h264_aac_hq.mp4.
        String urlToSign = CloudKey.CDN_URL + "/route/"
                + protocol + "/"
                + user_id + "/"
                + media_id + "/"
                + asset_name;

        // The extension must match the chosen protocol, because it is part of the string that gets
        // signed.
        if (protocol.equalsIgnoreCase(protocol_http)) {
            urlToSign = urlToSign + extension_mp4;
        } else if (protocol.equalsIgnoreCase(protocol_hls)) {
            urlToSign = urlToSign + extension_abs;
        }

        try {
            // Signs with the resource API key at SECLEVEL_NONE, leaving the optional signing
            // arguments empty or null, and passes the one-week expiry.
            String s = Helpers.sign_url(urlToSign, api_key, seclevel, "", "", "", null, null, expires);

            if (!TextUtils.isEmpty(s)) {
                return s;
            } else {
                System.out.println(s);
            }
        } catch (Exception e) {
            System.out.println("failed to get the stream url: " + e.getMessage());
        }
        // Both an empty signature and an exception end here, so callers must treat "" as no stream
        // URL.
        return "";
    }
}
