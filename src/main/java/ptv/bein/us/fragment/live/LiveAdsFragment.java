/*
 * Plays a video ad before a live channel and reports when the ad ends to a parent fragment that
 * implements AdsVideoCompleteListener. The channel name comes first from the arguments and can
 * later be replaced through a local broadcast, which immediately requests a new ad. Skips, stops,
 * completion and ad errors all end by notifying the listener. Lifecycle and configuration events
 * are forwarded to a PlayerHelper, which is created in initView and also drives window fullscreen
 * through toggleFullscreen.
 */
package ptv.bein.us.fragment.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.galvimex.andbein.abstracts.NetcoVideoFragment;
import com.galvimex.andbein.chromecast.ChromeCastApplicationInterface;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.views.PlayerView;
import com.galvimex.andbein.hssplayer.PlayerHelper;

import ptv.bein.us.R;

public class LiveAdsFragment extends NetcoVideoFragment implements PlayerHelper.ToggleFullscreenListener {

    /**
     * Used both by changeChannelName to send and by mChangeChannelReceiver to match. The receiver
     * only listens between onViewCreated and onDestroyView.
     */
    private static final String ACTION_CHANGE_CHANNEL_NAME = "com.galvimex.CHANGE_CHANNEL_NAME";
    public static final String PARAM_CHANNEL_NAME = "param_channel_name";
    /**
     * Set in initPlayerHelper. onResume, onPause, onDestroy and onConfigurationChanged call it
     * without a null check, so initView must have run before them.
     */
    private PlayerHelper mPlayerHelper;
    /**
     * Window size saved when entering fullscreen and reused when leaving it. It stays 0 until
     * fullscreen has been entered once.
     */
    private int mOriginalWidth;
    private int mOriginalHeight;
    private String mChannelName;
    /**
     * Non-null only while attached to a parent fragment that implements the interface. It is
     * cleared in onDetach.
     */
    private AdsVideoCompleteListener mAdsVideoCompleteListener;

    public interface AdsVideoCompleteListener {
        void onComplete();
    }

    public static LiveAdsFragment newInstance(String channelName) {
        final LiveAdsFragment frag = new LiveAdsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_CHANNEL_NAME, channelName);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // When the fragment is added directly to an activity, getParentFragment() is null and no
        // listener is kept, so ad endings notify no one.
        if (getParentFragment() != null && getParentFragment() instanceof AdsVideoCompleteListener) {
            mAdsVideoCompleteListener = (AdsVideoCompleteListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAdsVideoCompleteListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments from newInstance. The value may still be null, in which case
        // getVideoAdTagUrl returns null.
        mChannelName = getArguments().getString(PARAM_CHANNEL_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_live_ads, container, false);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Registration is paired with the unregister in onDestroyView, so broadcasts sent while no
        // view exists are not received.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mChangeChannelReceiver, new IntentFilter(ACTION_CHANGE_CHANNEL_NAME));
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so the receiver cannot call playAd on a view being torn down.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mChangeChannelReceiver);
        super.onDestroyView();
    }

    protected void initPlayerHelper(final View playerAnchor) {
        // Passing this registers the fragment as the ToggleFullscreenListener, so the helper's
        // fullscreen requests arrive in toggleFullscreen.
        mPlayerHelper = new PlayerHelper(getActivity(), mPlayerView, playerAnchor, true, this);
        mPlayerHelper.onCreate();

    }

    /**
     * Matching on the channel name is exact and case-sensitive. For example, "BeIN 2" gives
     * dfp_usa_channel_bein2, but "beIN 2" falls to dfp_usa_channel_bein_other. The result is null
     * when detached or when no channel name is set.
     */
    @Override
    protected String getVideoAdTagUrl() {
        String tagUrl = null;
        if (getActivity() != null && mChannelName != null) {
            Log.i("zzz", "channel name: " + mChannelName);
            switch (mChannelName) {
                case "bein sports":
                    tagUrl = getString(R.string.dfp_usa_channel_bein1);
                    break;
                case "BeIN Sports Spanish":
                    tagUrl = getString(R.string.dfp_usa_channel_bein1_es);
                    break;
                case "BeIN 2":
                    tagUrl = getString(R.string.dfp_usa_channel_bein2);
                    break;
                default:
                    tagUrl = getString(R.string.dfp_usa_channel_bein_other);
            }
        }
        return tagUrl;
    }

    /**
     * Reaches every LiveAdsFragment whose receiver is currently registered. Each one updates its
     * channel and calls playAd.
     */
    public static void changeChannelName(Context context, String channelName) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(ACTION_CHANGE_CHANNEL_NAME)
                        .putExtra(PARAM_CHANNEL_NAME, channelName));
    }

    @Override
    protected void initView() {
        mPlayerView = (PlayerView) findViewById(R.id.playerView);
        // The anchor may be missing from the layout. initPlayerHelper is still called with it, so
        // the helper always exists after this method.
        final View playerAnchor = findViewById(R.id.anchor);
        if (mPlayerView != null) {
            mPlayerView.setAnchorView(playerAnchor);
        }
        initPlayerHelper(playerAnchor);
    }

    /**
     * Plays an ad instead of loading content. It does nothing when there is no player view or the
     * fragment is detached.
     */
    @Override
    public void setVideoUrl() {
        if (mPlayerView != null && getActivity() != null) {
            mPlayerView.playAd();
        }
    }

    public void playAd() {
        // No ad is requested while a cast session is connected or connecting, or when
        // requestAdImmediately() is false.
        if (!isChromecastConnectedOrConnecting() && requestAdImmediately()) {
            requestAd();
        }
    }

    protected boolean isChromecastConnectedOrConnecting() {
        boolean connected = false;
        if (getApplicationContext() != null) {
            // Requires the application object to implement ChromeCastApplicationInterface,
            // otherwise the cast throws ClassCastException.
            final VideoCastManager manager = ((ChromeCastApplicationInterface) getApplicationContext()).getCastManager();
            if (manager != null) {
                connected = manager.isConnected() || manager.isConnecting();
            }
        }
        return connected;
    }

    public void stopAd() {
        onComplete();
    }

    /**
     * Data-service results are ignored, since this fragment only plays ads.
     */
    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle extras) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle extras) {
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Any existing ads manager is skipped, paused and destroyed before the parent is told the
        // ad is over.
        if (adsManager != null) {
            adsManager.skip();
            adsManager.pause();
            adsManager.destroy();
        }
        if (mAdsVideoCompleteListener != null) {
            mAdsVideoCompleteListener.onComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayerHelper.onResume();
        // The player view runs its resume, resume-content, start and restore-position steps in
        // that order.
        if (mPlayerView != null) {
            mPlayerView.onResume();
            mPlayerView.resumeContent();
            mPlayerView.startPlaying();
            mPlayerView.restorePosition();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlayerHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayerHelper.onPause();
    }

    @Override
    public void toggleFullscreen(boolean toFullscreen) {
        if (toFullscreen) {
            // The current window size must be captured before setLayout overwrites it. Leaving
            // fullscreen restores whatever the most recent entry saved.
            mOriginalWidth = getActivity().getWindow().getAttributes().width;
            mOriginalHeight = getActivity().getWindow().getAttributes().height;
            getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            getActivity().getWindow().setLayout(mOriginalWidth, mOriginalHeight);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fullscreen window flags are updated for the new configuration before the helper handles
        // it.
        AppHelper.updateFullscreenFlags(getActivity(), newConfig);
        mPlayerHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAdError(AdErrorEvent event) {
        super.onAdError(event);
        // An ad error notifies the parent the same way completion does. However, unlike
        // onComplete, it does not tear down the ads manager here.
        if (mAdsVideoCompleteListener != null) {
            mAdsVideoCompleteListener.onComplete();
        }
    }

    @Override
    public void onAdEvent(AdEvent event) {
        switch (event.getType()) {
            // A skip goes through stopAd to onComplete, which tears down the ads manager and
            // notifies the parent.
            case SKIPPED:
                stopAd();
                break;
            // Swallowed without calling super, so the base class never handles a content-resume
            // request.
            case CONTENT_RESUME_REQUESTED:
                break;
            default:
                super.onAdEvent(event);
        }
    }

    private BroadcastReceiver mChangeChannelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already limits it, so only
            // channel-change intents update the name.
            if (TextUtils.equals(intent.getAction(), ACTION_CHANGE_CHANNEL_NAME)) {
                mChannelName = intent.getStringExtra(PARAM_CHANNEL_NAME);
                Log.i("zzz", "receive channel name : " + mChannelName);
                // The new name is stored before playAd, so getVideoAdTagUrl uses it when the next
                // ad is requested.
                playAd();
            }
        }
    };
}
