/*
 * Turns one article object from a JSON feed into an immutable record that can be passed between
 * Android components as a Parcelable, or written back out as a smaller JSON object. The JSON
 * constructor resolves the derived values: publish time, thumbnail, media id, video flag, video id
 * and ad target. The Parcel constructor and writeToParcel must read and write the same fields in
 * the same order. The display date is formatted lazily from the publish time and cached on the
 * instance.
 */
package com.galvimex.andbein.bo.fr.articles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.master.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Articles implements Parcelable {
    /**
     * A media entry whose "type" equals TYPE_MEDIA stops the media scan in the constructor and
     * marks the article as a video.
     */
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_MEDIA = 2;
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat format = new SimpleDateFormat("dd\nMMM");
    private static final String SEOPAGEURL = "seoPageUrl";
    private static final String URL = "url";
    private static final String HEADLINE = "headline";
    public static final String SHORT_HEADLINE = "shortHeadline";
    private static final String ID = "id";
    private static final String PUBLISHED_AT = "publishedAt";
    private static final String TEASER = "teaser";
    private static final String EXTERNALURL = "externalUrl";

    public static final String VIDEO = "video";

    public static final String FEATURED_MEDIA_ID = "featured_media_id";
    public static final String DM_REF = "dmvideoid";
    public static final String IS_VOD = "is_vod";
    public static final String CR_MEDIA_ID = "cr_media_id";
    public static final String LANG = "lang";
    public static final String CR_IMAGE_THUMBNAIL = "chromecast_image_thumbnail";
    public static final String BODY = "body";
    public static final String KEY_MEDIA = "media";
    public static final String KEY_FEATURED_MEDIA = "featuredMedia";
    public static final String KEY_ID = "@id";
    public final String seoPageUrl;
    public final String url;
    /**
     * Cached result of getDate. It is not parceled, so an unparceled copy formats the date again
     * on its first call.
     */
    private String mDate;
    public final String headline;
    public final String body;
    public final String id;
    public final long publishedTime;
    public final String teaser;
    public final String externalUrl;
    public final String imageThumbnail;
    public final String shortHeadline;
    public final String mediaId;
    public final String dmVideoId;
    public final boolean isVideo;
    /**
     * The JSON constructor never sets this field. It only gets a value from outside code or from a
     * parcel.
     */
    public String mImageUrl;
    public final String advertisingCustomTarget;
    public final String websiteUrl;

    public static final Parcelable.Creator<Articles> CREATOR = new Parcelable.Creator<Articles>() {
        public Articles createFromParcel(Parcel in) {
            return new Articles(in);
        }

        public Articles[] newArray(int size) {
            return new Articles[size];
        }
    };

    /**
     * Formats publishedTime (epoch milliseconds) only while the cache is null or empty, then
     * returns the cached string on later calls.
     */
    public String getDate() {
        if (TextUtils.isEmpty(mDate)) {
            mDate = format.format(publishedTime);
        }
        return mDate;
    }

    /**
     * Returns headline when shortHeadline is null or empty.
     */
    public String getShortHeadline() {
        return !TextUtils.isEmpty(shortHeadline) ? shortHeadline
                : headline;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * Returns the thumbnail chosen in the JSON constructor, or the one restored from a parcel.
     */
    public String getDailyMotionThumbnaillUrl(Context context) {
        return imageThumbnail;
    }

    public Articles(final Context context, final JSONObject json) {
        seoPageUrl = json.optString(SEOPAGEURL);
        body = json.optString(BODY);
        url = json.optString(URL);
        headline = json.optString(HEADLINE);
        shortHeadline = json.optString(SHORT_HEADLINE);
        id = json.optString(ID);
        // Defaults to the current time, so a missing or unparsable publishedAt leaves the article
        // dated at construction time.
        long publisTime = System.currentTimeMillis();
        try {
            String date = DataUtil.manageString(json, PUBLISHED_AT);
            // Parses an ISO-style timestamp with a zone offset. Locale.ENGLISH keeps parsing
            // independent of the device locale. Any failure is swallowed by the catch below and
            // keeps the default.
            final SimpleDateFormat sf = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.ENGLISH);
            publisTime = sf.parse(date).getTime();
        } catch (Exception e) {
        }
        publishedTime = publisTime;
        teaser = DataUtil.manageString(json, TEASER);
        externalUrl = json.optString(EXTERNALURL);
        // Thumbnail
        String imageThumnail = DataUtil.manageString(json, CR_IMAGE_THUMBNAIL);
        DataUtil.manageString(json, FEATURED_MEDIA_ID);
        if (imageThumnail == null) {

            AppHelper.getNumberFromString((DataUtil.manageString(json, KEY_FEATURED_MEDIA, KEY_ID)));
            String thumbnail_resized_800 = DataUtil.manageString(json, KEY_FEATURED_MEDIA, "context", "thumbnail_resized_800");
            imageThumnail = thumbnail_resized_800;


        }
        imageThumbnail = imageThumnail;
        // Media
        boolean mediaTypeIsVideo = false;
        JSONArray mediaArray = json.optJSONArray(KEY_MEDIA);
        String adCustomTarget = null;
        String dmVideo = null;
        // An explicit cr_media_id wins. The media array is scanned only when that value is empty.
        String mediaId = DataUtil.manageString(json, CR_MEDIA_ID);

        if (TextUtils.isEmpty(mediaId) && mediaArray != null) {
            // Each pass overwrites mediaId and adCustomTarget. The loop breaks at the first entry
            // of type 2, so the values come from that video entry, or from the last entry if none
            // is a video.
            for (int indexMedia = 0; indexMedia < mediaArray.length(); indexMedia++) {
                JSONObject object = mediaArray.optJSONObject(indexMedia);
                JSONObject media = object.optJSONObject("media");
                int type = DataUtil.manageInt(media, "type");
                mediaId = AppHelper.getNumberFromString(DataUtil.manageString(media, KEY_ID));
                adCustomTarget = DataUtil.manageString(media, "context", "advertising_custom_target");
                if (type == TYPE_MEDIA) {
                    mediaTypeIsVideo = true;
                    String url = DataUtil.manageString(media, "uri");
                    // The video id is the last path segment of the entry's "uri".
                    dmVideo = getDmVideoId(url);
                    break;
                }
            }
        }

        this.mediaId = mediaId;
        this.dmVideoId = dmVideo;
        this.isVideo = mediaTypeIsVideo;
        // A null target passes through prepareAdvertisingCustomTarget unchanged.
        this.advertisingCustomTarget = prepareAdvertisingCustomTarget(adCustomTarget);
        this.websiteUrl = json.optString("websiteUrl");
    }

    /**
     * Applies fixed substring replacements in order, then drops one leading slash. For example,
     * "/MENA/en/news" becomes "/app_mena_english/news" and then "app_mena_english/news". The
     * "france" rule matches anywhere in the string. Null is returned as is.
     */
    private String prepareAdvertisingCustomTarget(String source) {
        if (source != null) {
            source = source.replace("MENA/en", "app_mena_english");
            source = source.replace("MENA/fr", "app_mena_french");
            source = source.replace("MENA/ar", "app_mena_arabic");
            source = source.replace("france", "app_france");
            source = source.replace("USA/en", "app_usa_english");
            source = source.replace("USA/esp", "app_usa_spanish");

            if (source.startsWith("/")) {
                source = source.substring(1);
            }
        }
        return source;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding a field means
     * changing both methods in step. isVideo is rebuilt from the int 1 or 0.
     */
    public Articles(Parcel in) {
        seoPageUrl = in.readString();
        body = in.readString();
        url = in.readString();
        headline = in.readString();
        shortHeadline = in.readString();
        id = in.readString();
        publishedTime = in.readLong();
        teaser = in.readString();
        externalUrl = in.readString();
        isVideo = in.readInt() == 1;
        mImageUrl = in.readString();
        imageThumbnail = in.readString();
        dmVideoId = in.readString();
        mediaId = in.readString();
        advertisingCustomTarget = in.readString();
        websiteUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeString(seoPageUrl);
        dest.writeString(body);
        dest.writeString(url);
        dest.writeString(headline);
        dest.writeString(shortHeadline);
        dest.writeString(id);
        dest.writeLong(publishedTime);
        dest.writeString(teaser);
        dest.writeString(externalUrl);
        dest.writeInt(isVideo ? 1 : 0);
        dest.writeString(mImageUrl);
        dest.writeString(imageThumbnail);
        dest.writeString(dmVideoId);
        dest.writeString(mediaId);
        dest.writeString(advertisingCustomTarget);
        dest.writeString(websiteUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a reduced object. publishedAt is written as epoch milliseconds, not the original
     * string, and is_vod is always true. A null thumbnail becomes "". lang comes from a string
     * resource. url, id, teaser-only display fields such as externalUrl, and the video fields are
     * left out. Returns null if any put throws a JSONException.
     */
    public JSONObject toJson(Context context) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(Articles.PUBLISHED_AT, publishedTime);
            json.put(Articles.HEADLINE, headline);
            json.put(Articles.SHORT_HEADLINE, shortHeadline);
            json.put(Articles.TEASER, teaser);
            json.put(Articles.BODY, body);
            json.put(Articles.SEOPAGEURL, seoPageUrl);
            json.put(Articles.IS_VOD, true);
            json.put(Articles.CR_IMAGE_THUMBNAIL, imageThumbnail == null ? "" : imageThumbnail);
            json.put(Articles.CR_MEDIA_ID, mediaId);
            json.put(Articles.LANG, context.getString(R.string.locale_lang));
            json.put(Articles.WEBSITE_URL, websiteUrl);
        } catch (JSONException e) {
            Log.w("zzz", "can't create json from article");
            json = null;
        }
        return json;
    }

    /**
     * Returns the last path segment of the URL, for example "abc" for a path ending in
     * "/video/abc". Any exception while parsing leaves the result null.
     */
    private String getDmVideoId(String url) {
        String dm = null;
        try {
            Uri uri = Uri.parse(url);
            dm = uri.getLastPathSegment();
        } catch (Exception e) {
        }
        return dm;
    }

    /**
     * toJson writes the key for websiteUrl with this constant. The JSON constructor reads the same
     * literal directly.
     */
    private static final String WEBSITE_URL = "websiteUrl";
}
