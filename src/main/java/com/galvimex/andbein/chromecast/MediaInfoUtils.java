/*
 * Builds Cast MediaInfo objects for a stream URL. The content type is guessed from the URL text,
 * and title, subtitle, icon and optional custom data are attached.
 */
package com.galvimex.andbein.chromecast;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import org.json.JSONObject;

public class MediaInfoUtils {

    public static final String M3U8_CONTENT_TYPE = "application/x-mpegURL";
    public static final String MP4_CONTENT_TYPE = "video/mp4";
    public static final String SS_CONTENT_TYPE = "application/vnd.ms-sstr+xml";
    public static final String MP4 = ".mp4";
    public static final String ISM = ".ism";

    /**
     * Matches substrings in the lowercased URL: ".mp4" after index 0 gives MP4, else ".ism"
     * anywhere gives Smooth Streaming, else HLS, and null also gives HLS. For example,
     * "/v/clip.mp4?t=1" gives MP4, and "/live/a.ism/manifest" gives Smooth Streaming.
     */
    public static String getContentTypeFromURL(String url) {
        final String result;
        
        if (url != null && (url.toLowerCase().lastIndexOf(MP4) > 0)) {
            Log.d("DEBUG====", "CONTENT TYPE : MP4");
            result = MP4_CONTENT_TYPE;
        } else if (url != null && (url.toLowerCase().contains(ISM))) {
            Log.d("DEBUG====", "CONTENT TYPE : ISM");
            result = SS_CONTENT_TYPE;
        } else {
            result = M3U8_CONTENT_TYPE;
        }
        
        return result;
    }

    public static MediaInfo buildMediaInfo(String url, String title, String subTitle, String icon) {
        return buildMediaInfo(url, title, subTitle, icon, null);
    }

    public static MediaInfo buildMediaInfo(String url, String title, String subTitle, String icon, JSONObject data) {

        // The metadata type is always movie, whatever the content.
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subTitle);

        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
        // With a null icon the metadata has no images; otherwise the icon string is parsed as
        // given.
        if (null != icon) {
            movieMetadata.addImage(new WebImage(Uri.parse(icon)));
            movieMetadata.addImage(new WebImage(Uri.parse(icon)));
        }

        // The URL is passed unchanged, the stream type is fixed to buffered, and the content type
        // comes from getContentTypeFromURL.
        MediaInfo.Builder builder = new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(MediaInfoUtils.getContentTypeFromURL(url)).setMetadata(movieMetadata);

        // Custom data is set only when given; the four-argument overload passes null.
        if (null != data) {
            builder.setCustomData(data);
        }

        return builder.build();

    }
}
