/*
 * Static factories that each create a fresh Bundle and put the arguments of one data request under
 * the shared key constants, so a screen builds its request here and the worker reads the same keys
 * back. No factory keeps state, and every call returns a new Bundle that belongs to the caller.
 * Enum arguments travel as their ordinal ints, so a reader has to map them back with the same enum
 * order.
 */
package com.galvimex.andbein.data;

import android.os.Bundle;

import com.galvimex.andbein.bo.opta.basket_rounds.Round;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.bo.usa.AdobePassResource;
import com.galvimex.andbein.workers.fr.sso.SupervisionWorker;
import com.galvimex.andbein.workers.fr.sso.ViewRightsWorker;

import java.util.ArrayList;

/**
 * Builds the request bundles of the DataService workers, with the keys those workers read.
 */
public class RequestManagerHelper {

    /**
     * Several factories share ID with different value types: getMatchIdBundle stores a long match
     * id, while the standings and tennis factories store an int ribbon id. A reader must call the
     * getter that matches the factory that built the bundle.
     */
    public static final String ID = "ID";
    public static final String TYPE = "TYPE";
    public static final String STANDINGS_TYPE = "STANDINGS_TYPE";
    public static final String PIPELINE_ID = "pipiline_id";
    public static final String PAGE = "page";
    public static final String LIMIT = "limit";
    public static final String CATEGORY_ID = "catId";
    public static final String CHANNEL_ID = "channelId";
    public static final String CHANNELS = "channels";
    public static final String PRODUCT_ID = "productId";
    public static final String BODY = "body";
    public static final String MEDIA_ID = "mediaId";
    public static final String RIBBON_IDS = "RIBBON_IDS";
    public static final String ROUND = "ROUND";
    public static final String ROUND_ID = "ROUND_ID";
    public static final String SEASON_ID = "SEASON_ID";
    public static final String LOGIN = "login";
    public static final String PASSWORD = "password";
    public static final String LIST_RESOURCE_ID = "list_resource_id";
    public static final String ERROR_CAUSE = "errorCause";
    public static final String STREAM_URL = "streamUrl";
    /**
     * STREAM_RATE holds a String in getViewRightsBundle but an int in getSupervisionBundle. A
     * Bundle lookup with the other type returns the default value, not the stored one.
     */
    public static final String STREAM_RATE = "streamRate";
    public static final String ERROR_MESSAGE = "errorMessage";
    public static final String ERROR_DETAILS = "errorDetails";

    /**
     * The standings tables of the F3 feed.
     */
    public enum STANDINGS_TYPES {
        /**
         * getStandingsBundle sends these as ordinals: GENERAL is 0, HOME is 1 and AWAY is 2.
         * Reordering the constants therefore changes what a reader decodes.
         */
        GENERAL, HOME, AWAY
    }

    public static Bundle getMatchIdBundle(long matchId) {
        final Bundle bundle = new Bundle();
        bundle.putLong(ID, matchId);
        return bundle;
    }

    /**
     * type must not be null, since its ordinal() is stored.
     */
    public static Bundle getStandingsBundle(STANDINGS_TYPES type, int ribbonId) {
        final Bundle bundle = new Bundle();
        bundle.putInt(STANDINGS_TYPE, type.ordinal());
        bundle.putInt(ID, ribbonId);
        return bundle;
    }

    /**
     * type is "live", "fixtures" or "results"; a null pipelineId asks for every competition.
     */
    public static Bundle getLiveMatches(String type, String pipelineId) {
        final Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        // A null pipelineId is still stored, as a key mapped to null, so the reader gets null from
        // getString(PIPELINE_ID).
        bundle.putString(PIPELINE_ID, pipelineId);
        return bundle;
    }

    /**
     * Puts only the int ribbon id under ID. PhoneResultsFragment also passes this bundle to the
     * soccer results request and to its auto refresh.
     */
    public static Bundle getTennisResultsBundle(int ribbonId) {
        final Bundle bundle = new Bundle();
        bundle.putInt(ID, ribbonId);
        return bundle;
    }

    public static Bundle getRibbonIdsBundle(int[] ribbonIds) {
        final Bundle bundle = new Bundle();
        bundle.putIntArray(RIBBON_IDS, ribbonIds);
        return bundle;
    }

    public static Bundle getRoundBundle(long roundId) {
        final Bundle bundle = new Bundle();
        bundle.putLong(ROUND_ID, roundId);
        return bundle;
    }

    public static Bundle getResultsForRoundsBundle(ArrayList<Round> rounds) {
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ROUND, rounds);
        return bundle;
    }

    public static Bundle getSeasonBundle(int seasonId) {
        final Bundle bundle = new Bundle();
        bundle.putInt(SEASON_ID, seasonId);
        return bundle;
    }

    /**
     * A page of CMS items: page is 1-based, catId null for every category.
     */
    public static Bundle getNewsBundle(int page, int limit, String catId) {
        final Bundle bundle = new Bundle();
        bundle.putInt(PAGE, page);
        bundle.putInt(LIMIT, limit);
        // A null catId is stored as a key mapped to null, the same as a missing category.
        bundle.putString(CATEGORY_ID, catId);
        return bundle;
    }

    public static Bundle getHtmlBodyBundle(String body) {
        final Bundle bundle = new Bundle();
        bundle.putString(BODY, body);
        return bundle;
    }

    public static Bundle getMediaUrlBundle(String mediaId) {
        final Bundle bundle = new Bundle();
        bundle.putString(MEDIA_ID, mediaId);
        return bundle;
    }

    public static Bundle getEPGBundle(ArrayList<Channel> channels) {
        final Bundle bundle = new Bundle();
        // With no channels the key is left out entirely, so the reader gets null from
        // getParcelableArrayList(CHANNELS).
        if (channels != null) {
            bundle.putParcelableArrayList(CHANNELS, channels);
        }
        return bundle;
    }

    public static Bundle getTodayEpgForChannel(String channelId) {
        final Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelId);
        return bundle;
    }

    public static Bundle getSSOFRLoginBundle(String login, String password) {
        final Bundle bundle = new Bundle();
        bundle.putString(LOGIN, login);
        bundle.putString(PASSWORD, password);
        return bundle;
    }

    public static Bundle getListChannelsBundle(String productId) {
        final Bundle bundle = new Bundle();
        bundle.putString(PRODUCT_ID, productId);
        return bundle;
    }

    /**
     * This produces the same bundle shape as getTodayEpgForChannel: a single CHANNEL_ID string.
     */
    public static Bundle getChannelNameBundle(String channelId) {
        final Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelId);
        return bundle;
    }

    public static Bundle getViewRightsBundle(String channelId, String streamRate, boolean isTimeshiftUsed,
                                             boolean isPlaying) {
        final Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelId);
        bundle.putString(STREAM_RATE, streamRate);
        // The two flags use keys declared in ViewRightsWorker, so the worker and this factory
        // agree on them. isPlaying is stored under STREAM_ACTION.
        bundle.putBoolean(ViewRightsWorker.IS_TIMESHIFT_USED, isTimeshiftUsed);
        bundle.putBoolean(ViewRightsWorker.STREAM_ACTION, isPlaying);
        return bundle;
    }

    public static Bundle getSupervisionBundle(SupervisionWorker.ERROR_CAUSE cause, String streamUrl, int streamRate,
                                              String errorMessage, String errorDetails) {
        final Bundle bundle = new Bundle();
        // cause must not be null, since ordinal() is called on it. The worker receives the int
        // position of the cause in SupervisionWorker.ERROR_CAUSE.
        bundle.putInt(ERROR_CAUSE, cause.ordinal());
        bundle.putString(STREAM_URL, streamUrl);
        bundle.putInt(STREAM_RATE, streamRate);
        bundle.putString(ERROR_MESSAGE, errorMessage);
        bundle.putString(ERROR_DETAILS, errorDetails);
        return bundle;
    }

    public static Bundle getSyncTveBundle(ArrayList<AdobePassResource> resources) {
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(LIST_RESOURCE_ID, resources);
        return bundle;
    }

    public static Bundle getUsaCreateAccountBundle(String userName, String email, String confirmEmail,
                                                   boolean acceptTerms, boolean acceptNewsLetter) {
        final Bundle bundle = new Bundle();
        // These keys are string literals rather than class constants, and "EMAIL" is upper case
        // unlike the others, so a reader must use exactly these strings.
        bundle.putString("user_name", userName);
        bundle.putString("EMAIL", email);
        bundle.putString("confirm_email", confirmEmail);
        bundle.putBoolean("accept_terms", acceptTerms);
        bundle.putBoolean("accept_news_letter", acceptNewsLetter);
        return bundle;
    }
}
