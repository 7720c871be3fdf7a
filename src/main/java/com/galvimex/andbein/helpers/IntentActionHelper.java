/*
 * Builds the Intents that open the app's main screens, picking a tablet or phone variant from the
 * R.bool.is_tablet resource. Most methods make an implicit Intent whose action is the app's
 * package name followed by one of the suffix constants below. A few target an activity class
 * directly instead. getNewsDetailsIntent cuts a window of about twenty articles around the tapped
 * one and keeps only articles of the same kind. It hands video taps to getVideoDetailsIntent,
 * which fills the same "result", "position" and "ID" extras.
 */
package com.galvimex.andbein.helpers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.TwitterConnexionActivity;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.LoginActivity;

import java.util.ArrayList;

public class IntentActionHelper {

    /**
     * Action suffixes for phone screens; each is appended to context.getPackageName(), so the full
     * action depends on the installed package.
     */
    public static final String ACTION_HOME_PHONE = ".phone.HOME";
    public static final String ACTION_LOGIN_PHONE = ".phone.LOGIN";
    public static final String ACTION_LIVE_PHONE = ".phone.LIVE";
    public static final String ACTION_XTRA_LIVE_PHONE = ".phone.XTRA_LIVE";
    public static final String ACTION_NEWS_DETAILS_PHONE = ".phone.NEWS_DETAILS";
    public static final String ACTION_VIDEO_DETAILS_PHONE = ".phone.VIDEO_DETAILS";

    public static final String ACTION_REGISTER_PHONE = ".phone.REGISTER";
    public static final String ACTION_SETTINGS_PHONE = ".phone.SETTINGS";
    public static final String ACTION_GAME_CONNECT_PHONE = ".action.GAMECONNECT";
    public static final String ACTION_MATCH_CENTER_SOCCER_PHONE = ".phone.MATCH_CENTER_SOCCER";
    public static final String ACTION_MATCH_CENTER_HANDBALL_PHONE = ".phone.MATCH_CENTER_HANDBALL";
    public static final String ACTION_LIVE_SCORE_SOCCER_PHONE = ".phone.LIVE_SCORE_SOCCER";

    /**
     * Tablet counterparts of the phone suffixes, chosen when R.bool.is_tablet is true.
     */
    public static final String ACTION_HOME_TABLET = ".tablet.HOME";
    public static final String ACTION_LOGIN_TABLET = ".tablet.LOGIN";
    public static final String ACTION_LIVE_TABLET = ".tablet.LIVE";
    public static final String ACTION_XTRA_LIVE_TABLET = ".tablet.XTRA_LIVE";
    public static final String ACTION_NEWS_DETAILS_TABLET = ".tablet.NEWS_DETAILS";
    public static final String ACTION_VIDEO_DETAILS_TABLET = ".tablet.VIDEO_DETAILS";

    public static final String ACTION_REGISTER_TABLET = ".tablet.REGISTER";
    public static final String ACTION_SETTINGS_TABLET = ".tablet.SETTINGS";
    public static final String ACTION_GAME_CONNECT_TABLET = ".tablet.action.GAMECONNECT";
    public static final String ACTION_MATCH_CENTER_SOCCER_TABLET = ".tablet.MATCH_CENTER_SOCCER";
    public static final String ACTION_MATCH_CENTER_HANDBALL_TABLET = ".tablet.MATCH_CENTER_HANDBALL";
    /**
     * The provider-selection and US account-creation actions come in phone and tablet pairs like
     * the others.
     */
    public static final String ACTION_SELECT_MVPD_PHONE = ".phone.SELECT_MVPD";
    public static final String ACTION_SELECT_MVPD_TABLET = ".tablet.SELECT_MVPD";
    public static final String ACTION_USA_CREATE_ACCOUNT_PHONE = ".phone.USA_CREATE_ACCOUNT";
    public static final String ACTION_USA_CREATE_ACCOUNT_TABLET = ".tablet.USA_CREATE_ACCOUNT";

    /**
     * Both branches add FLAG_ACTIVITY_CLEAR_TOP, so if the home activity is already in the task,
     * the activities above it are finished instead of stacking a second home screen on top.
     */
    public static Intent getHomeActionIntent(Context context) {
        final Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context.getPackageName() + ACTION_HOME_TABLET);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(context.getPackageName() + ACTION_HOME_PHONE);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    public static Intent getLoginIntent(Context context) {
        final Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context.getPackageName() + ACTION_LOGIN_TABLET);
        } else {
            intent = new Intent(context.getPackageName() + ACTION_LOGIN_PHONE);
        }
        return intent;
    }

    /**
     * Unlike the Context overload, this one targets the login activity class directly. It reads
     * resources and the activity from the fragment, so it must be called while the fragment is
     * attached.
     */
    public static Intent getLoginIntent(Fragment context) {
        final Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context.getActivity(), LoginActivity.class);
        } else {
            intent = new Intent(context.getActivity(), com.galvimex.andbein.phone.LoginActivity.class);
        }
        return intent;
    }

    /**
     * The match goes under "match_item" and the id under "ID"; the receiving screen must read
     * these exact keys.
     */
    public static Intent getXtraLiveIntent(Context context, Match match, int id) {
        final Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context.getPackageName() + ACTION_XTRA_LIVE_TABLET);
        } else {
            intent = new Intent(context.getPackageName() + ACTION_XTRA_LIVE_PHONE);
        }
        intent.putExtra("match_item", match);
        intent.putExtra("ID", id);
        return intent;
    }

    public static Intent getRegisterIntent(Context context) {
        final Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context.getPackageName() + ACTION_REGISTER_TABLET);
        } else {
            intent = new Intent(context.getPackageName() + ACTION_REGISTER_PHONE);
        }
        return intent;
    }

    public static Intent getSettingsIntent(Context context) {
        final Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context.getPackageName() + ACTION_SETTINGS_TABLET);
        } else {
            intent = new Intent(context.getPackageName() + ACTION_SETTINGS_PHONE);
        }
        return intent;
    }


    /**
     * position must be a valid index into listLatestMobile, or get throws. A video article is sent
     * to the video screen, and any other article to the news screen with the videos filtered out.
     */
    public static Intent getNewsDetailsIntent(Context context, ArrayList<Articles> listLatestMobile, int position, int id) {

        Intent intent = null;
        final Articles currentArticle = listLatestMobile.get(position);
        if (currentArticle.isVideo) {
            // a video opens the video details instead
            intent = IntentActionHelper.getVideoDetailsIntent(context, listLatestMobile, position, id);
        } else {

            ArrayList<Articles> listArticlesWithoutVideo = new ArrayList<Articles>();

            // The window runs from position-10 to position+9, clamped to the list. For example,
            // with size 15 and position 3, start is 0 and end is min(13, 15) = 13, so indices 0 to
            // 12 are scanned.
            int startPosition = Math.max(0, position - 10);
            int endPosition = Math.min(position + 10, listLatestMobile.size());
            // newIndex remaps position into the filtered list. For example, if the window holds
            // indices 0 to 4, index 1 is a video and the tapped article is at 3, the list becomes
            // [0, 2, 3, 4] and newIndex is 2. The tapped index always lies inside the window, so
            // newIndex is always set here.
            int newIndex = 0;  // be careful the new list may be smaller for 2 raison: it may not contain the start element, and it may not also contain the videos

            for (int i = startPosition; i < endPosition; i++) {
                Articles article = listLatestMobile.get(i);
                if (!article.isVideo) {
                    // Be carefull about references: several ArrayList may contain the same  element.
                    if (currentArticle == article) {
                        newIndex = listArticlesWithoutVideo.size();
                    }
                    listArticlesWithoutVideo.add(article);
                }
            }

            if (context.getResources().getBoolean(R.bool.is_tablet)) {
                intent = new Intent(context.getPackageName() + ACTION_NEWS_DETAILS_TABLET);
            } else {
                intent = new Intent(context.getPackageName() + ACTION_NEWS_DETAILS_PHONE);
            }
            // putParcelableArrayListExtra requires Articles to be Parcelable. The keys "result",
            // "position" and "ID" match those filled by getVideoDetailsIntent.
            intent.putParcelableArrayListExtra("result", listArticlesWithoutVideo);
            intent.putExtra("position", newIndex);
            intent.putExtra("ID", id);
        }

        return intent;
    }

    /**
     * This is the mirror of the non-video branch above: it uses the same window but keeps only
     * videos. It is only called when the tapped article is a video, so that article is kept and
     * newIndex points at it.
     */
    private static Intent getVideoDetailsIntent(Context context, ArrayList<Articles> listLatestMobile, int position, int id) {
        final Intent intent;

        final Articles currentArticle = listLatestMobile.get(position);
        ArrayList<Articles> listVideo = new ArrayList<Articles>();

        int startPosition = Math.max(0, position - 10);
        int endPosition = Math.min(position + 10, listLatestMobile.size());
        int newIndex = 0;  // be careful the new list may be smaller for 2 raison: it may not contain the start element, and it only contains the videos

        for (int i = startPosition; i < endPosition; i++) {
            Articles article = listLatestMobile.get(i);
            if (article.isVideo) {
                if (currentArticle == article) {
                    newIndex = listVideo.size();
                }
                listVideo.add(article);
            }
        }

        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context.getPackageName() + ACTION_VIDEO_DETAILS_TABLET);
        } else {
            intent = new Intent(context.getPackageName() + ACTION_VIDEO_DETAILS_PHONE);
        }

        intent.putParcelableArrayListExtra("result", listVideo);
        intent.putExtra("position", newIndex);
        intent.putExtra("ID", id);

        return intent;
    }

    /**
     * Wraps the single article in a one-item list at position 0 and adds a true
     * "extra_from_chrome_cast_service" flag. Unlike the list-based builders, it sets no "ID"
     * extra.
     */
    public static Intent getVideoDetailsFromChromeCastIntent(Context context, Articles article) {
        final Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context.getPackageName() + ACTION_VIDEO_DETAILS_TABLET);
        } else {
            intent = new Intent(context.getPackageName() + ACTION_VIDEO_DETAILS_PHONE);
        }

        ArrayList<Articles> array = new ArrayList<Articles>();
        array.add(article);

        intent.putParcelableArrayListExtra("result", array);
        intent.putExtra("position", 0);
        intent.putExtra("extra_from_chrome_cast_service", true);

        return intent;
    }

    public static Intent getLiveActivity(Context mContext) {
        final Intent intent;

        if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(mContext.getPackageName() + IntentActionHelper.ACTION_LIVE_TABLET);
        } else {
            intent = new Intent(mContext.getPackageName() + IntentActionHelper.ACTION_LIVE_PHONE);
        }
        return intent;
    }


    /**
     * Targets TwitterConnexionActivity directly, with no phone or tablet split.
     */
    public static Intent getTwitterConnexionIntent(Context mContext) {
        final Intent intent;

        intent = new Intent(mContext, TwitterConnexionActivity.class);

        return intent;
    }

    public static Intent getGameConnectIntent(Context mContext) {
        final Intent intent;

        if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(mContext.getPackageName() + ACTION_GAME_CONNECT_TABLET);
        } else {
            intent = new Intent(mContext.getPackageName() + ACTION_GAME_CONNECT_PHONE);
        }
        return intent;
    }

    public static Intent getMatchCenterSoccerIntent(Context mContext) {
        final Intent intent;

        if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(mContext.getPackageName() + ACTION_MATCH_CENTER_SOCCER_TABLET);
        } else {
            intent = new Intent(mContext.getPackageName() + ACTION_MATCH_CENTER_SOCCER_PHONE);
        }
        return intent;
    }

    /**
     * Always uses the phone action, whatever the is_tablet value.
     */
    public static Intent getLiveScoreSoccerIntent(Context mContext) {
        return new Intent(mContext.getPackageName() + ACTION_LIVE_SCORE_SOCCER_PHONE);
    }

    /**
     * Same phone-only action as getLiveScoreSoccerIntent, with the pipeline string added under
     * "extra_pipeline_id"; a null pipeline is stored as is.
     */
    public static Intent getLeagueLiveScoreSoccerIntent(Context mContext, String pipeline) {
        return new Intent(mContext.getPackageName() + ACTION_LIVE_SCORE_SOCCER_PHONE)
                .putExtra("extra_pipeline_id", pipeline);
    }

    /**
     * Handball match center, chosen between the two HANDBALL suffixes in the same way as the
     * soccer one.
     */
    public static Intent getMatchCenterHandBallIntent(Context mContext) {
        final Intent intent;

        if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(mContext.getPackageName() + ACTION_MATCH_CENTER_HANDBALL_TABLET);
        } else {
            intent = new Intent(mContext.getPackageName() + ACTION_MATCH_CENTER_HANDBALL_PHONE);
        }
        return intent;
    }

    public static Intent getMvPdSelectProviderIntent(Context mContext) {
        final Intent intent;
        if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(mContext.getPackageName() + ACTION_SELECT_MVPD_TABLET);
        } else {
            intent = new Intent(mContext.getPackageName() + ACTION_SELECT_MVPD_PHONE);
        }
        return intent;
    }

    /**
     * Account creation, with the USA_CREATE_ACCOUNT suffix picked by the is_tablet flag.
     */
    public static Intent getUsaCreateAccountIntent(Context context) {
        final Intent intent;
        if (context.getResources().getBoolean(R.bool.is_tablet)) {
            intent = new Intent(context.getPackageName() + ACTION_USA_CREATE_ACCOUNT_TABLET);
        } else {
            intent = new Intent(context.getPackageName() + ACTION_USA_CREATE_ACCOUNT_PHONE);
        }

        return intent;
    }
}
