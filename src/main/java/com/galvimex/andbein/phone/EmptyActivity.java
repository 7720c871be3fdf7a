/*
 * Activity with no screen of its own: it starts the home screen without animation and finishes at
 * once. First it reads the custom data of the media playing on the cast device. For a VOD item it
 * nests a video details intent inside the home intent; for a live stream it passes the channel
 * name along. The home screen can then open the matching content.
 */
package com.galvimex.andbein.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.chromecast.ChromeCastApplicationInterface;
import com.galvimex.andbein.helpers.IntentActionHelper;

import org.json.JSONObject;

public class EmptyActivity extends AppCompatActivity {

    public static final String EXTRA_FROM_CHROMECAST_SERVICE = "extra_from_chrome_cast_service";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = IntentActionHelper.getHomeActionIntent(this).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Intent subIntent = null;
        try {
            VideoCastManager mCastManager = ((ChromeCastApplicationInterface) getApplication()).getCastManager();
            MediaInfo mediaInfo = mCastManager.getRemoteMediaInformation();
            if (mediaInfo != null) {
                JSONObject customData = mediaInfo.getCustomData();
                if (customData != null) {
                    // is_vod defaults to false, so custom data without the flag is treated as a
                    // live channel.
                    boolean isVod = DataUtil.manageBoolean(customData, "is_vod", false);
                    if (isVod) {
                        final Articles article = new Articles(getApplicationContext(), customData);
                        subIntent = IntentActionHelper.getVideoDetailsFromChromeCastIntent(this, article);
                    } else {
                        final String channelName = DataUtil.manageString(customData, "CHANNEL_NAME");
                        // An empty or missing channel name adds no extras, and the home screen
                        // opens plainly.
                        if (!TextUtils.isEmpty(channelName)) {
                            intent.putExtra("channel_name", channelName);
                            intent.putExtra("extra_from_chromecast", true);
                        }
                    }
                }
            }
        } catch (Exception ignore) {
            // Any failure is only logged, such as an application that is not a
            // ChromeCastApplicationInterface or unreadable custom data. The home screen still
            // opens with whatever extras were added before the error.
            Log.e("Chromecast", "error while parse custom data from chromecast", ignore);
        }
        // The details intent travels as an extra of the home intent rather than being started
        // here, and it gets the same no-animation flag.
        if (subIntent != null) {
            subIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("extra_chromecast_intent", subIntent);
        }
        startActivity(intent);
        finish();
    }
}
