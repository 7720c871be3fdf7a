/*
 * Abstract live-playback screen that ties an HSS player view and its helper to the fragment
 * lifecycle, and keeps a view-rights heartbeat going while a channel that is not flagged isFta
 * plays. onViewCreated builds the player only when the proxy check passes, and mProxyError then
 * gates resume, dialogs and login. resumeVideo asks the subclass for the stream and schedules the
 * first heartbeat, and pauseVideo cancels it. Each heartbeat posts a view-rights request through
 * loadRequest. onRequestFinishedSuccess then either schedules the next beat, stops playback with
 * an alert, or counts a failure toward the retry limit. Player errors are reported as supervision
 * requests, and an active cast session suppresses both stream fetching and heartbeats.
 */
package com.galvimex.andbein.fragments.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.widgets.MiniController;
import com.galvimex.andbein.abstracts.NetcoDataActivity;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.bo.ssofr.ChannelStream;
import com.galvimex.andbein.bo.ssofr.Rights;
import com.galvimex.andbein.chromecast.ChromeCastApplicationInterface;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.helpers.PrefsHelper;
import com.galvimex.andbein.hssplayer.HSSPlayerHelper;
import com.galvimex.andbein.hssplayer.HSSPlayerView;
import com.galvimex.andbein.hssplayer.OnStartListener;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.workers.fr.sso.SupervisionWorker;
import com.galvimex.andbein.workers.fr.sso.ViewRightsWorker;
import com.galvimex.utils.TimeAgoHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class BaseLiveFragment extends NetcoDataFragment
        implements LiveConstants, OnStartListener, MediaPlayer.OnErrorListener, HSSPlayerHelper.ToggleFullscreenListener {

    /**
     * Shared formatter used by getEncode; the static block pins it to GMT so the literal 'Z' in
     * the pattern matches the zone the time is actually printed in.
     */
    private static SimpleDateFormat sFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

    static {
        // Without this the device's default zone would be printed while the pattern still appends
        // 'Z'.
        sFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Holds the "channelId" argument string read in onCreate.
     */
    protected String mChannelName;
    protected View mContainer;
    /**
     * Set from AppHelper.checkProxy. While true the player is not built, resumeVideo tears the
     * helper down, and alert dialogs and login requests are skipped.
     */
    protected boolean mProxyError = false;
    /**
     * Consecutive view-rights failures. Any non-null Rights result resets it, and
     * handleViewRightsFailure uses it to pick the retry delay or give up.
     */
    protected int mNumberOfRetries = 0;
    /**
     * Same pattern as sFormat, but no setTimeZone is applied, so it formats in the device's
     * default zone.
     */
    public SimpleDateFormat mFormat = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
    /**
     * The activity's mini controller, looked up in resumeVideo. It is hidden and detached from the
     * cast manager while this screen is resumed, and reattached in pauseVideo.
     */
    protected MiniController mMiniController;
    /**
     * From the PARAM_IS_FROM_CHROMECAST argument; false when the argument is absent.
     */
    protected boolean mIsFromChromecast;
    protected ArrayList<Channel> mChannels;
    /**
     * Created in onViewCreated only when there is no proxy error, so it can be null; the lifecycle
     * methods check for that before using it.
     */
    protected HSSPlayerHelper mHelper;
    protected HSSPlayerView mPlayerView;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver mVideoResumeBroadcastReceiver;

    /**
     * Start WiFi setting activity
     */
    private Runnable mStartWiFiSettingRunnable = new Runnable() {

        @Override
        public void run() {
            // getActivity() is null once the fragment is detached, so the Wi-Fi settings screen is
            // opened only while attached. goBackToHome then switches the menu to home.
            if (getActivity() != null) {
                getActivity().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                goBackToHome();
            }
        }
    };

    /**
     * Run heartbeat
     */
    public Runnable mRunnableHeartbeat = new Runnable() {
        @Override
        public void run() {
            // While a cast session is connected or connecting no request is sent. Later beats are
            // scheduled only from the request's outcome or from onPlayerStart, so the chain stops
            // here until one of those runs again.
            if (!isChromecastConnectedOrConnecting()) {
                // Needs a non-null getChannel() and mPlayerView. The outcome arrives in
                // onRequestFinishedSuccess under FR_VIEW_RIGHTS.
                loadRequest(DataService.WORKER_TYPE.FR_VIEW_RIGHTS, RequestManagerHelper.getViewRightsBundle(
                        getChannel().idChannel, mPlayerView.getStreamRate(),
                        mPlayerView.isTimeShifting(), mPlayerView.isPlaying()));
            }
        }
    };

    /**
     * Go to fragment home
     */
    protected Runnable mGoBackToHomeRunnable = new Runnable() {

        @Override
        public void run() {
            goBackToHome();
        }
    };

    /**
     * No-op action for callers that need a Runnable but have nothing to run.
     */
    protected Runnable mEmptyRunnable = new Runnable() {

        @Override
        public void run() {
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set when the fragment is created, or this line throws.
        mChannelName = getArguments().getString("channelId");
        mIsFromChromecast = getArguments()
                .getBoolean(PARAM_IS_FROM_CHROMECAST, false);
        // Restarts playback when the "connection_available" broadcast arrives, but only if a
        // player exists and is not already playing.
        mVideoResumeBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mPlayerView == null || mPlayerView.isPlaying()) {
                    return;
                }
                // Goes through startPlayer so subclasses can change how a restart happens; the
                // default is resumeVideo.
                BaseLiveFragment.this.startPlayer();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galvimex.andbein.hssplayer.connection_available_broadcast_action");
        // Registered on the activity rather than the fragment, so it must be unregistered through
        // the same activity in onDestroy.
        getActivity().registerReceiver(mVideoResumeBroadcastReceiver, intentFilter);
    }

    protected void startPlayer() {
        resumeVideo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide the playerView, playerAnchor and viewSwitcher ids that
        // onViewCreated looks up.
        return inflater.inflate(R.layout.fgt_tablet_live, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityHelper.startLoaderAnimation(view);
        // The check receives the Wi-Fi settings and go-home runnables, and its result decides
        // whether any player objects are created.
        mProxyError = AppHelper.checkProxy(getActivity(),
                this.mStartWiFiSettingRunnable, this.mGoBackToHomeRunnable);
        if (!mProxyError) {
            mPlayerView = (HSSPlayerView) findViewById(R.id.playerView);
            mPlayerView.setOnErrorListener(this);
            mPlayerView.setmOnStartListener(this);
            // disableRotation() is a subclass hook; this fragment acts as the fullscreen-toggle
            // listener.
            mHelper = new HSSPlayerHelper(getActivity(), mPlayerView, findViewById(R.id.playerAnchor), disableRotation(), this);
            mHelper.onCreate();
            mContainer = findViewById(R.id.viewSwitcher);
        }
    }

    /**
     * Default answer for the helper's rotation setting; subclasses may override it.
     */
    protected boolean disableRotation() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }

    protected void resumeVideo() {
        // The check is re-run only while it still passes. Once it fails, mProxyError stays true
        // until onViewCreated checks again.
        if (!mProxyError) {
            mProxyError = AppHelper.checkProxy(getActivity(),
                    this.mStartWiFiSettingRunnable, this.mGoBackToHomeRunnable);
        }
        if (mProxyError) {
            if (mHelper != null) {
                mHelper.onDestroy();
            }
        } else {
            if (mHelper != null) {
                mHelper.onResume();
            }
            // A stream is requested only for a known channel with no cast session; the fetch
            // itself is left to the subclass.
            final Channel channel = getChannel();
            if (channel != null && !isChromecastConnectedOrConnecting()) {
                getChannelStream();
            }
            // Runs even while casting. The heartbeat it schedules then skips its request inside
            // mRunnableHeartbeat.
            onPlayerStart();

            // Hides the activity's mini controller and removes it from the cast manager while
            // local playback is in front. pauseVideo adds it back.
            mMiniController = (MiniController) getActivity().findViewById(R.id.miniController1);
            if (mMiniController != null) {
                ChromeCastApplicationInterface application = (ChromeCastApplicationInterface) getActivity().getApplication();
                VideoCastManager castManager = application.getCastManager();
                if (castManager != null) {
                    mMiniController.setVisibility(View.GONE);
                    castManager.removeMiniController(mMiniController);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    /**
     * Undoes resumeVideo: it pauses the helper, drops any pending heartbeat and hands the mini
     * controller back to the cast manager.
     */
    protected void pauseVideo() {
        if (mHelper != null) {
            mHelper.onPause();
        }
        // mHandler is inherited; the heartbeat is removed by its Runnable identity, so no stale
        // beat fires after pause.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnableHeartbeat);
        }
        if (mMiniController != null) {
            ChromeCastApplicationInterface application = (ChromeCastApplicationInterface) getActivity().getApplication();
            VideoCastManager castManager = application.getCastManager();
            if (castManager != null) {
                castManager.addMiniController(mMiniController);
            }
        }
    }

    /**
     * Called when view rights are refused or the retries run out, before the alert is shown.
     */
    protected void stopPlayer() {
        if (mPlayerView != null) {
            mPlayerView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHelper != null) {
            mHelper.onDestroy();
        }
        // Pairs with the registration in onCreate.
        getActivity().unregisterReceiver(mVideoResumeBroadcastReceiver);
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_bein_sports_connect);
    }


    @Override
    protected int getRibbonId() {
        return R.id.ribbon_menu_bein_live;
    }


    @Override
    protected void setActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setTitle(R.string.menu_player);
    }

    /**
     * The period is in seconds and converted to milliseconds, for example 30 → 30000 ms. Removing
     * first keeps at most one heartbeat pending.
     */
    protected void nextHeartbeat(int period) {
        mHandler.removeCallbacks(mRunnableHeartbeat);
        mHandler.postDelayed(mRunnableHeartbeat, period * 1000);
    }

    protected boolean isChromecastConnectedOrConnecting() {
        // The application object must implement ChromeCastApplicationInterface or this cast fails.
        // A null cast manager counts as not connected.
        ChromeCastApplicationInterface application = (ChromeCastApplicationInterface) getApplicationContext();
        VideoCastManager castManager = application.getCastManager();
        return castManager != null && (castManager.isConnected() || castManager.isConnecting());
    }

    @Override
    public void onPlayerStart() {
        final Channel channel = getChannel();
        // Channels with isFta set never start the heartbeat. The others wait the
        // heartbeat_first_call_seconds resource before the first request.
        if (channel != null && !channel.isFta) {
            nextHeartbeat(getResources().getInteger(R.integer.heartbeat_first_call_seconds));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fullscreen window flags are updated before the helper sees the new configuration.
        AppHelper.updateFullscreenFlags(getActivity(), newConfig);
        if (mHelper != null) {
            mHelper.onConfigurationChanged(newConfig);
        }
    }

    //Lets the player helper consume the back press first
    public boolean onBackPressed() {
        // Returns false when no helper was built, so the caller handles the back press itself.
        return mHelper != null ? mHelper.onBackPressed() : false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Every branch sends a supervision request whose text records both codes; for example
        // what=256, extra=-5 becomes "What: 256, extra1: -5" with STREAMING_ERROR. 258 maps to
        // DRM_ERROR, and 288 and unlisted codes map to OTHER_ERROR. Only MEDIA_ERROR_UNKNOWN also
        // shows an alert and returns home.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                loadRequest(DataService.WORKER_TYPE.FR_SUPERVISION, RequestManagerHelper.getSupervisionBundle(SupervisionWorker.ERROR_CAUSE.DRM_ERROR, null, 0,
                        String.format("What: %s, extra1: %s", what, extra), null));
                showAlertDialogAndRedirect(R.string.player_error_message_12, mGoBackToHomeRunnable);
                break;
            case 256:
                loadRequest(DataService.WORKER_TYPE.FR_SUPERVISION, RequestManagerHelper.getSupervisionBundle(SupervisionWorker.ERROR_CAUSE.STREAMING_ERROR, null, 0,
                        String.format("What: %s, extra1: %s", what, extra), null));
                break;
            case 258:
                loadRequest(DataService.WORKER_TYPE.FR_SUPERVISION, RequestManagerHelper.getSupervisionBundle(SupervisionWorker.ERROR_CAUSE.DRM_ERROR, null, 0,
                        String.format("What: %s, extra1: %s", what, extra), null));
                break;
            case 288:
                loadRequest(DataService.WORKER_TYPE.FR_SUPERVISION, RequestManagerHelper.getSupervisionBundle(SupervisionWorker.ERROR_CAUSE.OTHER_ERROR, null, 0,
                        String.format("What: %s, extra1: %s", what, extra), null));
                break;
            default:
                loadRequest(DataService.WORKER_TYPE.FR_SUPERVISION, RequestManagerHelper.getSupervisionBundle(SupervisionWorker.ERROR_CAUSE.OTHER_ERROR, null, 0,
                        String.format("What: %s, extra1: %s", what, extra), null));
                break;
        }
        // The heartbeat keeps running if the player is still playing after the error; it is
        // dropped only when playback has stopped or there is no player.
        if (mPlayerView == null || !mPlayerView.isPlaying()) {
            mHandler.removeCallbacks(mRunnableHeartbeat);
        }
        // False is the OnErrorListener value for an error left unhandled.
        return false;
    }

    protected void goBackToHome() {
        // Does nothing when the host is not a NetcoDataActivity.
        if (getActivity() instanceof NetcoDataActivity) {
            ((NetcoDataActivity) getActivity()).SlidingMenuItemClick(R.id.ribbon_menu_home);
        }
    }

    protected void askForLogin() {
        // No login is started during a proxy error or once the fragment is detached.
        if (!mProxyError && getActivity() != null) {
            // The login request code identifies the login result.
            startActivityForResult(IntentActionHelper.getLoginIntent(getActivity()), ActivityHelper.LOGIN_REQUEST_CODE);
        }
    }

    /**
     * The whole method is a no-op while mProxyError is set. If the activity is gone or finishing,
     * it shows a toast through the application context and runs the runnable at once. Otherwise
     * the dialog runs it on both OK and cancel, so either way the user reaches the redirect.
     */
    protected void showAlertDialogAndRedirect(int msgId, final Runnable runnable) {
        if (!mProxyError) {
            if (getActivity() == null || getActivity().isFinishing()) {
                Toast.makeText(getApplicationContext(), msgId, Toast.LENGTH_LONG).show();
                runnable.run();
            } else {
                showAlertDialogWithOkButton(getActivity(), msgId,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                runnable.run();
                            }
                        }, new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                runnable.run();
                            }
                        });
            }
        }
    }

    public void showAlertDialogWithOkButton(Context context, int messageId,
                                            DialogInterface.OnClickListener ok, DialogInterface.OnCancelListener cancel) {
        // If the activity is gone or finishing, nothing is shown and neither listener will run.
        if (getActivity() != null && !getActivity().isFinishing()) {
            new AlertDialog.Builder(context)
                    .setMessage(messageId).setPositiveButton(R.string.ok, ok)
                    .setOnCancelListener(cancel).create().show();
        }
    }

    /**
     * Variant whose OK button only dismisses the dialog.
     */
    public void showAlertDialogWithOkButton(Context context, int messageId) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            new AlertDialog.Builder(context)
                    .setMessage(messageId).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Any exception thrown while dismissing is swallowed.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }).create().show();
        }
    }

    /**
     * Builds the license-request XML from the stream fields and channel id. expirationUtcDate is
     * in seconds and multiplied by 1000 for the formatter, so 0 yields "1970-01-01T00:00:00.000Z".
     */
    protected String getEncode(ChannelStream channelStream, String idChannel) {
        String cert =
                "<LicenseRequest > \n" +
                        " <LicenseType>" + channelStream.licenseType + "</LicenseType> \n" +
                        " <FirstPlayExpiration>" + channelStream.firstPlayExpiration + "</FirstPlayExpiration> \n" +
                        " <ExpirationUtcDateTime>" + sFormat.format(channelStream.expirationUtcDate * 1000L) + "</ExpirationUtcDateTime> \n" +
                        " <DigitalVideoProtectionLevel>" + channelStream.digitalVideoProtectionLevel + "</DigitalVideoProtectionLevel> \n" +
                        " <AnalogVideoProtectionLevel>" + channelStream.analogVideoProtectionLevel + "</AnalogVideoProtectionLevel> \n" +
                        " <AuthToken>" + channelStream.newAuthToken + "</AuthToken> \n" +
                        " <ChannelId>" + idChannel + "</ChannelId> \n" +
                        "</LicenseRequest> ";
        // Only the newlines are stripped. The spaces around tags remain, so the output begins
        // "<LicenseRequest >  <LicenseType>".
        return cert.replace("\n", "");
    }

    /**
     * Describes a view-rights call as JSON with the url, form params, service key, auth token and
     * device token. Any exception, including a null mPlayerView, yields null without logging.
     */
    public JSONObject getHeartbeatJSON(String idChannel) {
        HttpEntity entity;

        try {
            Context context = getApplicationContext();
            // Uses the same bundle as the heartbeat request; EntityUtils.toString turns the form
            // entity into the body string.
            entity = CommunicationHelper.getEntity(ViewRightsWorker.getParamsForBundle(context, RequestManagerHelper.getViewRightsBundle(
                    idChannel, mPlayerView.getStreamRate(),
                    mPlayerView.isTimeShifting(), mPlayerView.isPlaying())));
            String postData = EntityUtils.toString(entity);
            String url = AppHelper.getBaseUrl(context);
            // The base URL is formatted into the API resource string, and "viewRights" is appended
            // to it.
            String url_api = context.getString(R.string.alpha_networks_api_url, url) + "viewRights";
            String webServiceKey = AppHelper.getApiKey(context);
            String authToken = PrefsHelper.getAuthToken(context);
            String deviceToken = PrefsHelper.getDeviceToken(context);
            JSONObject json = new JSONObject();
            json.put("url", url_api);
            json.put("params", postData);
            json.put("service_key", webServiceKey);
            json.put("auth_token", authToken);
            json.put("device_token", deviceToken);
            return json;
        } catch (Exception e) {
        }
        return null;
    }


    // region Abstract methods
    protected abstract Channel getChannel();


    /**
     * Called from resumeVideo only when getChannel() is non-null and no cast session is active.
     */
    protected abstract void getChannelStream();

    // endregion

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
        // Only view-rights results are handled here; other worker types fall through to the no-op
        // default.
        switch (workerType) {
            case FR_VIEW_RIGHTS:
                // A missing "result" parcelable is treated as a failed heartbeat.
                Rights rights = resultData.getParcelable("result");
                if (rights != null) {
                    // Any returned Rights resets the failure count, even one that refuses the
                    // stream.
                    mNumberOfRetries = 0;
                    if (rights.streamState) {
                        nextHeartbeat(getResources().getInteger(R.integer.heartbeat_period_seconds));
                    } else {
                        stopPlayer();
                        // rights.to is compared with the current time in seconds. Later than now
                        // shows message 6, earlier shows 7 or 8 depending on ppv. When the two are
                        // exactly equal no dialog appears, yet the player stays stopped.
                        long timestamp = TimeAgoHelper.getCurrentTimestampSeconds();
                        if (rights.to > timestamp) {
                            showAlertDialogAndRedirect(R.string.player_error_message_6,
                                    mGoBackToHomeRunnable);
                        } else if (rights.to < timestamp) {
                            if (rights.ppv) {
                                showAlertDialogAndRedirect(R.string.player_error_message_7,
                                        mGoBackToHomeRunnable);
                            } else {
                                showAlertDialogAndRedirect(R.string.player_error_message_8,
                                        mGoBackToHomeRunnable);
                            }
                        }
                    }
                } else {
                    handleViewRightsFailure();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Escalates as failures repeat: counts 1 to 3 retry after the failure interval, count 4 uses
     * the longer interval resource, and the fifth consecutive failure stops the player and
     * redirects home with message 9.
     */
    protected void handleViewRightsFailure() {
        // When detached it returns before counting, so that failure does not add to the limit.
        if (getActivity() == null) {
            return;
        }
        mNumberOfRetries++;
        Log.e("handleViewRightsFailure", " mNumberOfRetries " + mNumberOfRetries);
        if (mNumberOfRetries <= 3) {
            nextHeartbeat(getResources().getInteger(R.integer.heartbeat_interval_after_failure_seconds));
        } else if (mNumberOfRetries == 4) {
            nextHeartbeat(getResources().getInteger(R.integer.heartbeat_interval_after_three_failures_seconds));
        } else {
            stopPlayer();
            showAlertDialogAndRedirect(R.string.player_error_message_9, mGoBackToHomeRunnable);
        }
    }

    /**
     * Returns 0 when the bundle has no "ERROR_CODE".
     */
    protected int getErrorCode(Bundle resultData) {
        return resultData.getInt("ERROR_CODE", 0);
    }

    /**
     * Builds the same JSON as getHeartbeatJSON, but takes the channel from getChannel() and reads
     * the prefs through the activity, and it logs a warning on failure before returning null.
     */
    protected JSONObject getHearbeatJSON() {
        HttpEntity entity;
        try {
            entity = CommunicationHelper.getEntity(ViewRightsWorker.getParamsForBundle(getActivity(), RequestManagerHelper.getViewRightsBundle(
                    getChannel().idChannel, mPlayerView.getStreamRate(),
                    mPlayerView.isTimeShifting(), mPlayerView.isPlaying())));
            String postData = EntityUtils.toString(entity);

            String url = AppHelper.getBaseUrl(getApplicationContext());
            String url_api = getString(R.string.alpha_networks_api_url, url) + "viewRights";
            String webServiceKey = AppHelper.getApiKey(getApplicationContext());
            String authToken = PrefsHelper.getAuthToken(getActivity());
            String deviceToken = PrefsHelper.getDeviceToken(getActivity());
            JSONObject json = new JSONObject();
            json.put("url", url_api);
            json.put("params", postData);
            json.put("service_key", webServiceKey);
            json.put("auth_token", authToken);
            json.put("device_token", deviceToken);

            return json;
        } catch (Exception e) {
            Log.w(NetcoDataFragment.class.getSimpleName(), "error while create json for heartbeat", e);
        }

        return null;
    }
}
