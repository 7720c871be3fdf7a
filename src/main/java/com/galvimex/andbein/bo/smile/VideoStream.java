/*
 * Holds the stream URLs for one video, read either from JSON keys or from a Parcel, and picks
 * which one to play. getVideoUrl serves playback on the device: it prefers HLS and otherwise falls
 * back by quality and network. getChromeCastVideoUrl serves casting: it ignores HLS and takes the
 * highest non-empty quality. When every other URL is empty, both return the source URL, whatever
 * that holds.
 */
package com.galvimex.andbein.bo.smile;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.andbein.helpers.AppHelper;

import org.json.JSONObject;

public class VideoStream implements Parcelable {
    public static final String KEY_HQ = "stream_h264_hq_url";
    public static final String KEY_HD = "stream_h264_hd_url";
    public static final String KEY_LD = "stream_h264_ld_url";
    public static final String KEY_HD1080 = "stream_h264_hd1080_url";
    public static final String KEY_DEFAULT = "stream_source_url";
    public static final String KEY_HLS = "stream_hls_url";

    /**
     * The selection methods test these with TextUtils.isEmpty, so a null URL and an empty URL
     * count the same.
     */
    private final String urlHd;
    private final String urlHq;
    private final String urlLd;
    private final String urlFullHD;
    private final String urlDefault;
    private final String urlHLS;

    public VideoStream(final JSONObject jsonObject) {
        urlHd = DataUtil.manageString(jsonObject, KEY_HD);
        urlHq = DataUtil.manageString(jsonObject, KEY_HQ);
        urlLd = DataUtil.manageString(jsonObject, KEY_LD);
        urlFullHD = DataUtil.manageString(jsonObject, KEY_HD1080);
        urlDefault = DataUtil.manageString(jsonObject, KEY_DEFAULT);
        urlHLS = DataUtil.manageString(jsonObject, KEY_HLS);
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; changing one side
     * alone would shift every value into the wrong field.
     */
    protected VideoStream(Parcel in) {
        urlHd = in.readString();
        urlHq = in.readString();
        urlLd = in.readString();
        urlFullHD = in.readString();
        urlDefault = in.readString();
        urlHLS = in.readString();
    }

    public static final Creator<VideoStream> CREATOR = new Creator<VideoStream>() {
        @Override
        public VideoStream createFromParcel(Parcel in) {
            return new VideoStream(in);
        }

        @Override
        public VideoStream[] newArray(int size) {
            return new VideoStream[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(urlHd);
        dest.writeString(urlHq);
        dest.writeString(urlLd);
        dest.writeString(urlFullHD);
        dest.writeString(urlDefault);
        dest.writeString(urlHLS);
    }

    /**
     * Walks from 1080p down to low quality and returns the first non-empty URL; with only the HQ
     * and LD URLs set, it returns the HQ one.
     */
    public String getChromeCastVideoUrl() {
        String url;
        if (!TextUtils.isEmpty(urlFullHD)) {
            url = urlFullHD;
        } else if (!TextUtils.isEmpty(urlHd)) {
            url = urlHd;
        } else if (!TextUtils.isEmpty(urlHq)) {
            url = urlHq;
        } else if (!TextUtils.isEmpty(urlLd)) {
            url = urlLd;
        } else {
            url = urlDefault;
        }

        return url;
    }

    /**
     * The 1080p URL is never chosen here, unlike in the cast selection.
     */
    public String getVideoUrl() {
        String url;
        // Any HLS URL wins, whatever the connection.
        if (!TextUtils.isEmpty(urlHLS)) {
            url = urlHLS;
        } else {
            // Only on Wi-Fi is HD tried first; otherwise HD is skipped. With HD and LD set but no
            // HQ, a device off Wi-Fi gets LD while one on Wi-Fi gets HD.
            final boolean highQuality = AppHelper.isWifiConnected();
            if (highQuality && !TextUtils.isEmpty(urlHd)) {
                url = urlHd;
            } else if (!TextUtils.isEmpty(urlHq)) {
                url = urlHq;
            } else if (!TextUtils.isEmpty(urlLd)) {
                url = urlLd;
            } else {
                url = urlDefault;
            }
        }
        return url;
    }
}
