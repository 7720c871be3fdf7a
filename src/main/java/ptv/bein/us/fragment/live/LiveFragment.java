/*
 * Runs the live TV screen. After the view is created it loads the channel list, picks a channel,
 * requests that channel's stream and hands the stream URL, licence request, key and heartbeat data
 * to mPlayerView. In the USA build a sync request runs first, and both its success and its failure
 * go on to the channel-list request. Request results arrive in onRequestFinishedSuccess and
 * onRequestFinishedError, which switch on the worker type and start the next request, so the order
 * is list, then stream. mChannels and mChannelName are the shared state read by getChannel,
 * initFragments and the child fragments, and mLiveSwitcher shows the player as child 0.
 */
package ptv.bein.us.fragment.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.abstracts.NetcoDataActivity;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.bo.ssofr.ChannelStream;
import com.galvimex.andbein.bo.usa.AdobePassResource;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.live.BaseLiveFragment;
import com.galvimex.andbein.fragments.usa.LiveEPGForChannelFragment;
import com.galvimex.andbein.fragments.usa.LiveTVScheduleFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.PrefsHelper;
import com.galvimex.andbein.hssplayer.HSSPlayerHelper;
import com.galvimex.andbein.hssplayer.OnStartListener;
import com.galvimex.andbein.tablet.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import ptv.bein.us.R;

public class LiveFragment extends BaseLiveFragment implements HSSPlayerHelper.ToggleFullscreenListener, MediaPlayer.OnErrorListener, OnStartListener, LiveAdsFragment.AdsVideoCompleteListener {
    private static final String TAG = "LiveFragment";

    protected ViewSwitcher mLiveSwitcher;
    protected LiveAdsFragment mLiveAdsFragment;
    /**
     * Height of mLiveSwitcher saved when fullscreen is first entered, so that leaving fullscreen
     * can give the switcher its old height back.
     */
    private int mSwitcherHeight;
    private LiveEPGForChannelFragment mLiveEPGForChannelFragment;
    private Fragment mTickerFragment;
    private View mVideoContainer;

    private LiveTVScheduleFragment mLiveTVScheduleFragment;

    /**
     * Runs after an error dialog and goes back to the last channel whose stream loaded. It does
     * nothing if no stream has loaded yet. Because mChannelName already holds the failed channel,
     * setChannelName sees a different name and requests the old stream again.
     */
    protected Runnable mGoToPrevChannelRunnable = new Runnable() {
        @Override
        public void run() {
            if (mLastSuccessChannelName != null) {
                setChannelName(mLastSuccessChannelName);
            }
        }
    };

    protected Runnable mAskForLoginRunnable = new Runnable() {
        @Override
        public void run() {
            askForLogin();
        }
    };
    /**
     * Set only when a channel-stream request returns a non-null stream, just before playback
     * starts.
     */
    private String mLastSuccessChannelName;

    public static Fragment newInstance(String channelName) {
        return newInstance(channelName, false);
    }

    /**
     * The channel name is stored under the key "channelId", next to the cast flag.
     * PhoneLiveFragment.newInstance builds the same arguments.
     */
    public static Fragment newInstance(String channelName, boolean fromChromeCast) {
        Bundle args = new Bundle();
        args.putString("channelId", channelName);

        args.putBoolean("param_is_from_chromecast", fromChromeCast);

        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLiveSwitcher = (ViewSwitcher) findViewById(R.id.liveSwitcher);
        mVideoContainer = view.findViewById(R.id.video_container);

        // The ticker is added only if the layout has containerTicker and no fragment is tagged
        // "TICKER", so recreating the view does not stack a second ticker. When a tagged ticker
        // already exists, mTickerFragment is not reassigned.
        final View tickerContainer = findViewById(R.id.containerTicker);
        if (tickerContainer != null) {
            final FragmentManager fm = this.getChildFragmentManager();
            if (fm.findFragmentByTag("TICKER") == null) {
                final FragmentTransaction ft = fm.beginTransaction();
                mTickerFragment = getTickerFragment();
                ft.replace(R.id.containerTicker, mTickerFragment, "TICKER");
                // commitAllowingStateLoss lets the commit go through even after the host has saved
                // its state, at the cost of losing the transaction if that state is restored.
                ft.commitAllowingStateLoss();
            }
        }

        // USA builds sync the stored resources first. The SSO_USA_SYNC_FROM_TVE result, success or
        // error, then calls getListChannels.
        if (AppHelper.isUsa()) {
            ArrayList<AdobePassResource> resourceIds = PrefsHelper.getUsaResources(getApplicationContext());

            Bundle bundle = RequestManagerHelper.getSyncTveBundle(resourceIds);
            loadRequest(DataService.WORKER_TYPE.SSO_USA_SYNC_FROM_TVE, bundle);
        } else {
            getListChannels(null);
        }

        ((HomeActivity) getActivity()).initChromeCast(mPlayerView);
    }

    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_bein_sports_connect);
    }

    public void setChannelName(String channelName) {
        setChannelName(channelName, false);
    }

    /**
     * Every call saves the name for the ads fragment and broadcasts the change, even when the name
     * is the same. Only a different name updates the child fragments and the stream. In the USA
     * build with an auth token, the stream is requested directly only while casting is connected
     * or connecting. Otherwise the player stops and child 1 is shown. Without a token, or outside
     * the USA build, the stream is requested at once. channelName must be non-null, because equals
     * is called on it.
     */
    public void setChannelName(String channelName, boolean mIsFromChromecast) {
        LiveAdsFragment.changeChannelName(getApplicationContext(), channelName);

        Intent intent = new Intent("com.galvimex.CHANNEL_CHANGED");
        intent.putExtra("channel_name", channelName);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        if (!channelName.equals(mChannelName)) {
            mChannelName = channelName;
            this.mIsFromChromecast = mIsFromChromecast;

            if (mLiveEPGForChannelFragment != null)
                mLiveEPGForChannelFragment.setChannelName(channelName);

            if (mLiveTVScheduleFragment != null) {
                mLiveTVScheduleFragment.setChannelName(channelName);
            }

            if (AppHelper.isUsa() && !TextUtils.isEmpty(PrefsHelper.getAuthToken(getApplicationContext()))) {
                if (isChromecastConnectedOrConnecting()) {
                    mLiveSwitcher.setDisplayedChild(0);
                    getChannelStream();
                } else {
                    stopPlayer();
                    mLiveSwitcher.setDisplayedChild(1);
                }
            } else {
                mLiveSwitcher.setDisplayedChild(0);
                getChannelStream();
            }
        }
    }

    /**
     * Uses idChannel of the channel chosen by getChannel. Because getChannel falls back to the
     * first channel, the dialog only appears when the list is null or empty, or when the chosen
     * channel has an empty id.
     */
    protected void getChannelStream() {
        String channelId = null;
        Channel c = getChannel();
        if (c != null) {
            channelId = c.idChannel;
        }

        if (!TextUtils.isEmpty(channelId)) {
            final Bundle bundle = RequestManagerHelper.getChannelNameBundle(channelId);
            loadRequest(DataService.WORKER_TYPE.SSO_FR_CHANNEL_STREAM, bundle);
        } else {
            showAlertDialogAndRedirect(R.string.message_channel_not_found_in_subscription,
                    mGoBackToHomeRunnable);
        }
    }

    /**
     * Finds the channel by exact name match. If there is no match it falls back to the first
     * entry: for example, with mChannelName "X" and no channel named "X", mChannels.get(0) is
     * returned. It returns null for a null or empty list.
     */
    @Override
    protected Channel getChannel() {
        if (mChannels == null || mChannels.size() == 0) {
            return null;
        }

        for (Channel channel : mChannels) {
            if (channel.name.equals(mChannelName)) {
                return channel;
            }
        }
        return mChannels.get(0);
    }

    @Override
    protected int getRibbonId() {
        return R.id.ribbon_menu_bein_live;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // FLAG_SECURE is added here and cleared again in onDestroyView, so it lasts for the life
        // of this fragment's view.
        super.onActivityCreated(savedInstanceState);

        // Prevent screenshots and screen recording during live
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
        // Results that arrive after the host activity is gone or finishing are dropped.
        if (getActivity() == null ||  getActivity().isFinishing())
            return;

        switch (workerType) {
            case SSO_FR_CHANNEL_STREAM:
                boolean result = resultData.getBoolean("RESULT", false);
                if (result) {
                    ChannelStream stream = resultData.getParcelable("result");

                    if (stream != null) {
                        try {
                            // Recorded before play is called, so it is set even if building the
                            // key or starting playback throws below.
                            mLastSuccessChannelName = mChannelName;
                            //Prepare heartbeat and licence parameters
                            TimeZone gmtTime = TimeZone.getTimeZone("GMT");
                            // mFormat is switched to GMT before the encrypted key and the
                            // heartbeat JSON are built.
                            mFormat.setTimeZone(gmtTime);
                            String encryptedKey = getEncode(stream, resultData.getString("channelId"));
                            String url = AppHelper.getBaseUrl(getActivity());
                            String key = AppHelper.getStreamApiKey(getActivity());
                            String askLicence = getString(R.string.alpha_networks_ask_licence, url, key);
                            mPlayerView.play(getChannel(), stream.url, askLicence, encryptedKey, getHearbeatJSON(), mIsFromChromecast);
                            // The cast flag is used by one play call only. Later streams start
                            // with false unless setChannelName passes true again.
                            mIsFromChromecast = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        initFragments();
                        Util.switchViewSwitcher(this);
                    } else {
                        // logout
                        askForLogin();
                    }
                } else {
                    // Code -10 shows a message and stays on the screen. Code -11 in the USA build
                    // asks for login when there is no token. With a token, it goes home when there
                    // are no stored resources and back to the previous channel when there are
                    // some. Outside the USA build, -11 shows a message and then asks for login.
                    // Any other code goes home.
                    int errorCode = getErrorCode(resultData);

                    switch (errorCode) {
                        case -10:
                            showAlertDialogAndRedirect(R.string.player_error_message_5, mEmptyRunnable);
                            break;
                        case -11:
                            if (AppHelper.isUsa()) {
                                String token = PrefsHelper.getAuthToken(getApplicationContext());
                                if (TextUtils.isEmpty(token)) {
                                    askForLogin();
                                } else {
                                    List<AdobePassResource> resourceIds = PrefsHelper.getUsaResources(getApplicationContext());
                                    if (resourceIds.isEmpty()) {
                                        showAlertDialogAndRedirect(R.string.ap_list_channels_not_allowed, mGoBackToHomeRunnable);
                                    } else {
                                        showAlertDialogAndRedirect(R.string.player_error_message_5, mGoToPrevChannelRunnable);
                                    }
                                }

                            } else {
                                showAlertDialogAndRedirect(R.string.player_error_message_3, mAskForLoginRunnable);
                            }
                            break;
                        default:
                            showAlertDialogAndRedirect(R.string.player_error_message_12, mGoBackToHomeRunnable);
                            break;
                    }
                }
                break;

            case SSO_FR_LIST_CHANNELS:
                // mChannels is replaced before the RESULT flag is checked, so a failed response
                // also overwrites the list, possibly with null.
                mChannels = resultData.getParcelableArrayList("result");
                boolean result1 = resultData.getBoolean("RESULT", false);
                if (result1) {
                    // A default channel is picked only when no name was set yet. A name set
                    // earlier, for example by setChannelName, is kept even if it is not in the new
                    // list, and getChannel then falls back to the first channel.
                    if (TextUtils.isEmpty(mChannelName)) {
                        if (mChannels == null || mChannels.size() == 0) {
                            showAlertDialogAndRedirect(R.string.ap_list_channels_not_allowed, mGoBackToHomeRunnable);
                            return;
                        } else {
                            List<AdobePassResource> resourceIds = PrefsHelper.getUsaResources(getApplicationContext());
                            // When the only stored resource is BEINSPORTSPA, the second channel in
                            // the list, if there is one, becomes the default instead of the first.
                            boolean spanishResourceOnly = (resourceIds.size() == 1 && TextUtils.equals(resourceIds.get(0).resource, "BEINSPORTSPA"));

                            // The second-channel default also needs the USA build. For example,
                            // one stored resource of that kind and three channels gives
                            // mChannels.get(1).name, while a single channel gives index 0.
                            if (AppHelper.isUsa() && spanishResourceOnly && mChannels.size() > 1) {
                                mChannelName = mChannels.get(1).name;
                            } else {
                                mChannelName = mChannels.get(0).name;
                            }
                        }
                    }

                    // For a logged-in USA user, the child fragments are added first. If an ads
                    // fragment exists, the ad plays on child 1 and the stream is requested only
                    // from onComplete when the ad ends. Note that mLiveAdsFragment is assigned
                    // only when initFragments creates it.
                    if (AppHelper.isUsa() && !TextUtils.isEmpty(PrefsHelper.getAuthToken(getApplicationContext()))) {
                        initFragments();
                        Util.switchViewSwitcher(this);
                        if (mLiveAdsFragment != null) {
                            stopPlayer();
                            mLiveAdsFragment.playAd();
                            mLiveSwitcher.setDisplayedChild(1);
                        } else {
                            getChannelStream();
                        }
                    } else {
                        getChannelStream();
                    }
                } else {
                    askForLogin();
                }
                break;
            // The sync result is not read. The channel list is loaded either way.
            case SSO_USA_SYNC_FROM_TVE:
                getListChannels(null);
                break;
            default:
                super.onRequestFinishedSuccess(workerType, resultData);
                break;
        }
    }

    /**
     * Worker types not listed here get no handling on error, and unlike the success handler there
     * is no call to super.
     */
    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {
        if (getActivity() == null ||  getActivity().isFinishing())
            return;
        switch (workerType) {
            case SSO_FR_CHANNEL_STREAM:
            case SSO_FR_LIST_CHANNELS:
                askForLogin();
                break;
            case SSO_USA_SYNC_FROM_TVE:
                getListChannels(null);
                break;
            case FR_VIEW_RIGHTS:
                handleViewRightsFailure();
                break;
        }
    }

    /**
     * mNumberOfRetries counts failures. Failures 1 to 3 schedule the next heartbeat after the
     * short failure interval, failure 4 uses the longer interval, and from the 5th failure on the
     * player stops and the screen goes home.
     */
    @Override
    protected void handleViewRightsFailure() {
        if (getActivity() != null) {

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
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK for the login request code reloads the channel list and refreshes the username in the
        // menu. Any other result for that code leaves the screen.
        if (requestCode == ActivityHelper.LOGIN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                getListChannels(null);
                if (getActivity() instanceof NetcoDataActivity) {
                    ((NetcoDataActivity) getActivity()).setUsernameInMenu();
                }
            } else {
                goBackToHome();
            }
        }
    }

    /**
     * Every call shown here passes null for productId.
     */
    protected void getListChannels(String productId) {
        final Bundle bundle = RequestManagerHelper.getListChannelsBundle(productId);
        loadRequest(DataService.WORKER_TYPE.SSO_FR_LIST_CHANNELS, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing the flag here matches the addFlags in onActivityCreated. Passing null to
        // initChromeCast detaches this player from the host. Both here and in onViewCreated, the
        // host must be a HomeActivity or the cast throws.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ((HomeActivity) getActivity()).initChromeCast(null);
    }

    /**
     * Does nothing without a view. Each child fragment is created only when no fragment has its
     * tag. The matching field is assigned only in that case, so after recreation the fields can
     * stay null and setChannelName then skips forwarding to them.
     */
    protected void initFragments() {
        if (getView() != null) {
            final FragmentManager fm = getChildFragmentManager();
            if (fm.findFragmentByTag("SCHEDULE") == null) {
                final FragmentTransaction ft = fm.beginTransaction();
                mLiveEPGForChannelFragment = (LiveEPGForChannelFragment) LiveEPGForChannelFragment.newInstance(mChannelName);
                ft.replace(R.id.containerSchedule, mLiveEPGForChannelFragment, "SCHEDULE");
                ft.commitAllowingStateLoss();
            }

            if (fm.findFragmentByTag("Channels") == null) {
                final FragmentTransaction ft = fm.beginTransaction();

                mLiveTVScheduleFragment = (LiveTVScheduleFragment) LiveTVScheduleFragment.newInstance(mChannelName, mChannels);
                ft.replace(R.id.containerChannels, mLiveTVScheduleFragment, "Channels");
                ft.commitAllowingStateLoss();
            }

            if (fm.findFragmentByTag("AdsLive") == null) {
                final FragmentTransaction ft = fm.beginTransaction();
                mLiveAdsFragment = LiveAdsFragment.newInstance(mChannelName);
                ft.replace(R.id.containerAdsLive, mLiveAdsFragment, "AdsLive");
                ft.commitAllowingStateLoss();
            }
        }
    }

    private Fragment getTickerFragment() {
        return NetcoApplication.getTickerFragment(getActivity(), false);
    }

    /**
     * On entering fullscreen, the container's top padding is saved into mPaddingTop if none is
     * saved yet, for example 48 px, and then zeroed. On leaving, the saved 48 is restored. The
     * switcher height is saved only when no padding was saved before this call, so a second
     * fullscreen call does not overwrite it with the fullscreen height.
     */
    @Override
    public void toggleFullscreen(boolean toFullscreen) {
        if (toFullscreen) {
            int oldPadding = mPaddingTop;
            if (mPaddingTop == 0) {
                mPaddingTop = mContainer.getPaddingTop();
            }
            mContainer.setPadding(0, 0, 0, 0);

            if (mLiveEPGForChannelFragment != null && mLiveEPGForChannelFragment.getView() != null) {
                mLiveEPGForChannelFragment.getView().setVisibility(View.GONE);
            }
            if (mTickerFragment != null && mTickerFragment.getView() != null) {
                mTickerFragment.getView().setVisibility(View.GONE);
            }
            if (mLiveTVScheduleFragment != null && mLiveTVScheduleFragment.getView() != null) {
                mLiveTVScheduleFragment.getView().setVisibility(View.GONE);
            }

            if (oldPadding == 0) {
                mSwitcherHeight = mLiveSwitcher.getHeight();
            }

            if (mVideoContainer != null) {
                // In fullscreen the video container spans the full width, centred vertically.
                RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lps.addRule(RelativeLayout.CENTER_VERTICAL);
                mVideoContainer.setLayoutParams(lps);
            }

            mLiveSwitcher.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            mContainer.setPadding(0, mPaddingTop, 0, 0);

            if (mLiveEPGForChannelFragment != null && mLiveEPGForChannelFragment.getView() != null) {
                mLiveEPGForChannelFragment.getView().setVisibility(View.VISIBLE);
            }
            if (mTickerFragment != null && mTickerFragment.getView() != null) {
                mTickerFragment.getView().setVisibility(View.VISIBLE);
            }
            if (mLiveTVScheduleFragment != null && mLiveTVScheduleFragment.getView() != null) {
                mLiveTVScheduleFragment.getView().setVisibility(View.VISIBLE);
            }

            // Restores the height saved on the first entry into fullscreen.
            mLiveSwitcher.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mSwitcherHeight));

            if (mVideoContainer != null) {
                // Outside fullscreen the video container has a fixed width from live_player_width
                // and sits below the ticker.
                int width = getResources().getDimensionPixelSize(R.dimen.live_player_width);
                RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lps.addRule(RelativeLayout.BELOW, R.id.containerTicker);
                mVideoContainer.setLayoutParams(lps);
            }
        }
    }


    /**
     * Called when the ad video ends: shows the player child and requests the stream that was held
     * back while the ad played.
     */
    @Override
    public void onComplete() {
        mLiveSwitcher.setDisplayedChild(0);
        getChannelStream();
    }

    /**
     * Obtained in onAttach, then used by onStart and onStop to register and unregister mReceiver.
     */
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        localBroadcastManager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
    }

    @Override
    public void onStart() {
        super.onStart();

        // A single receiver is registered for two actions, and only in the USA build. onStop
        // unregisters it in every build.
        if (AppHelper.isUsa()) {
            localBroadcastManager.registerReceiver(mReceiver, new IntentFilter("com.galvimex.bein.APPLICATION_CONNECTED"));
            localBroadcastManager.registerReceiver(mReceiver, new IntentFilter("com.galvimex.bein.APPLICATION_DISCONNECTED"));
        }
    }


    /**
     * A connect broadcast stops any playing ad. A disconnect broadcast currently has no effect.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.galvimex.bein.APPLICATION_CONNECTED")) {
                if (mLiveAdsFragment != null) {
                    mLiveAdsFragment.stopAd();
                }
            } else if (TextUtils.equals(action, "com.galvimex.bein.APPLICATION_DISCONNECTED")) {

            }
        }
    };

    @Override
    public void onStop() {
        localBroadcastManager.unregisterReceiver(mReceiver);
        super.onStop();
    }

    /**
     * A value of 0 means no top padding has been saved yet; toggleFullscreen checks this before
     * saving.
     */
    private int mPaddingTop = 0;
}
