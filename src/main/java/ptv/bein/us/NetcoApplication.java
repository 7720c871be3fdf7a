/*
 * Provides the application-wide object that other code reaches by casting the application context
 * to one of the interfaces it implements. On creation it initialises AppHelper and tries to obtain
 * a process-wide AccessEnabler. It then hands out ticker fragments, intents for the home, badge
 * and question-detail screens, a playback flag, and one cached analytics Tracker per tracker id.
 * Logout clears the cookie store before passing control to FragmentHelper.
 */
package ptv.bein.us;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.adobe.adobepass.accessenabler.api.AccessEnablerException;
import com.foxykeep.datadroid.cookies.LogoutInterface;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.galvimex.andbein.abstracts.FontInterface;
import com.galvimex.andbein.abstracts.FragmentsInterface;
import com.galvimex.andbein.abstracts.GoogleAnalyticsInterface;
import com.galvimex.andbein.abstracts.NetcoApplicationGC;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andlivegaming.helpers.FragmentHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

import java.util.HashMap;

import ptv.bein.us.fragment.PhoneTickerFragment;
import ptv.bein.us.fragment.TickerFragment;

public class NetcoApplication extends com.galvimex.andbein.NetcoApplication implements LogoutInterface,
        FragmentsInterface, FontInterface, NetcoApplicationGC, IntentActionHelper.QuestionDetailActionInterface,
        IntentActionHelper.Home, IntentActionHelper.RegisterNetcoAppReceiverInterface,
        IntentActionHelper.BadgeActionInterface, GoogleAnalyticsInterface {

    private static final String TYPE = "type";

    /**
     * Playback flag held only in memory; it starts false in each new process and changes only
     * through setCanPlay.
     */
    private boolean mCanPlay = false;

    /**
     * Cache of analytics trackers keyed by tracker id, filled lazily by getTracker so that each id
     * maps to one Tracker for the life of the process.
     */
    HashMap<String, Tracker> mTrackers = new HashMap<String, Tracker>();

    /**
     * Static so getAccessEnablerInstance can reach it without a Context; it stays null if the
     * factory throws in onCreate.
     */
    private static AccessEnabler accessEnabler;

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.init(getApplicationContext());
        // A failure is logged and swallowed, so startup continues and callers of
        // getAccessEnablerInstance must cope with null.
        try {
            accessEnabler = AccessEnabler.Factory.getInstance(this);
        } catch (final AccessEnablerException e) {
            Log.e("zzz", "fail to initialize the AccessEnabler library. ");
        }
    }

    @Override
    public Fragment getTickerFragment(final boolean isPhone) {
        return isPhone ? PhoneTickerFragment.newInstance() : TickerFragment.newInstance();
    }

    /**
     * @return the Access Enabler instance, or null if its initialization failed
     */
    public static AccessEnabler getAccessEnablerInstance() {
        return accessEnabler;
    }

    @Override
    public void userLoggedOut() {
        logOut(this.getApplicationContext(), true);
    }

    @Override
    public void logOut(final Context context, final boolean isUserAlreadyConnected) {
        // Clears the stored cookies first, then hands the context and the already-connected flag
        // to FragmentHelper.logOut.
        resetCookieStore();
        FragmentHelper.logOut(context, isUserAlreadyConnected);
    }

    @Override
    public Intent getBadgeInterfaceIntent() {
        return LGIntentActionHelper.getBadgeActionIntent(this);
    }

    @Override
    public Typeface getTypeFaceBold() {
        // No custom font is supplied, so the static helpers below return null for the bold, normal
        // and thin weights.
        return null;
    }

    @Override
    public Typeface getTypeFaceNormal() {
        return null;
    }

    @Override
    public Typeface getTypeFaceThin() {
        return null;
    }

    public static Typeface getTypeFaceBold(Context context) {
        // Casts the application context to FontInterface, which throws ClassCastException if the
        // running Application does not implement it.
        return ((FontInterface)context
                .getApplicationContext()).getTypeFaceBold();
    }

    public static Typeface getTypeFaceNormal(Context context) {
        return ((FontInterface)context
                .getApplicationContext()).getTypeFaceNormal();
    }

    public static Typeface getTypeFaceThin(Context context) {
        return ((FontInterface)context
                .getApplicationContext()).getTypeFaceThin();
    }

    @Override
    public boolean getCanPlay() {
        return mCanPlay;
    }

    @Override
    public void setCanPlay(boolean set) {
        mCanPlay = set;
    }

    @Override
    public Tracker getTracker(String trackerId) {
        // The first call for an id builds a tracker from the GoogleAnalytics singleton and stores
        // it; later calls with the same id return that same object.
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = analytics.newTracker(trackerId);
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }

    @Override
    public Intent getHome() {
        return LGIntentActionHelper.getLoginActionIntent(this);
    }

    @Override
    public Intent getQuestionDetailIntent() {
        return LGIntentActionHelper.getQuestionActionIntent(this);
    }

}
