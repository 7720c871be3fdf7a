/*
 * Plays a match's live video in a fragment that switches between two players. The HSS path
 * requests a channel stream from the data service and hands it to the inherited player view. The
 * BeIn path plays a tokenized Akamai URL in the BeInPlayerView. Other code picks the source
 * through the static changeStream or changeLiveStream, whose local broadcasts are handled only
 * between onStart and onStop, or through camera-click events on the EventBus. mCurrentPlayerType
 * records the active path and steers startPlayer and fullscreen. Until a source is chosen, a
 * splash shows the teams, logos, competition and kickoff date.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataActivity;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.bo.ssofr.ChannelStream;
import com.galvimex.andbein.bo.xtralive.LiveStream;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.live.BaseLiveFragment;
import com.galvimex.andbein.helpers.AkamaiHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.HomeActivity;
import com.galvimex.andbein.tablet.XtraLiveActivity;
import com.galvimex.andbein.views.BeInPlayerView;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.andbein.hssplayer.PlayerHelper;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class XtraLivePlayerFragment extends BaseLiveFragment implements PlayerHelper.ToggleFullscreenListener {


    /**
     * Both actions go to the one receiver. EXTRA_CHANNEL_STREAM is shared: it carries a
     * ChannelStream for ACTION_CHANGE_STREAM and a LiveStream for ACTION_PLAY_AKAMAI_STREAM.
     */
    private static final String ACTION_CHANGE_STREAM = "com.galvimex.andbein.CHANGE_STREAM";
    private static final String EXTRA_CHANNEL_STREAM = "extra_channel_stream";
    private static final String EXTRA_CHANNEL = "extra_channel";
    private static final String ACTION_PLAY_AKAMAI_STREAM = "com.galvimex.andbein.PLAY_AKAMAI_STREAM";

    private Match mMatch;

    private BeInPlayerView mBeinPlayerView;

    private ViewSwitcher mPlayerSwitcher;

    /**
     * Window size saved when entering fullscreen and restored when leaving it; written only while
     * the BeIn player is active.
     */
    private int mOriginalHeight;
    private int mOriginalWidth;
    private RelativeLayout mMatchSplashScreen;
    /**
     * Set only by the change-stream broadcast. While it is null, getChannelStream shows the
     * not-found dialog and redirects home.
     */
    private Channel mChannel;

    /**
     * onCreate reads the match back under the same "match_item" key. A fragment built with the
     * plain constructor has no arguments, so onCreate would throw a NullPointerException.
     */
    public static XtraLivePlayerFragment newInstance(Match match) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("match_item", match);
        XtraLivePlayerFragment frag = new XtraLivePlayerFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMatch = getArguments().getParcelable("match_item");
    }

    @Override
    protected void startPlayer() {
        // mCurrentPlayerType starts at 0, so before any stream is chosen this hits the default
        // branch and starts nothing.
        switch (mCurrentPlayerType) {
            case HSS_PLAYER_TYPE:
                TabletXtraLiveSoccerMulticamFragment.restartPlayer(getActivity());
                break;
            case BEIN_PLAYER_TYPE:
                mBeinPlayerView.startPlaying();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts whichever player was last selected each time the fragment comes back to the
        // foreground.
        startPlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mBeinPlayerView = (BeInPlayerView) view.findViewById(R.id.video_playerView);

        View beinAnchorView = view.findViewById(R.id.playerAnchor2);
        mBeinPlayerView.setAnchorView(beinAnchorView);

        mPlayerSwitcher = (ViewSwitcher) view.findViewById(R.id.view_switcher_player);

        mMatchSplashScreen = (RelativeLayout) findViewById(R.id.matchSplashScreen);

        final TextView teamHome = (TextView) findViewById(R.id.team1);
        final TextView teamAway = (TextView) findViewById(R.id.team2);

        final ImageView imageAway = (AsyncImageView) findViewById(R.id.image2);
        final ImageView imageHome = (AsyncImageView) findViewById(R.id.image1);

        final TextView stadium = (TextView) findViewById(R.id.stadium);
        final TextView dateDay = (TextView) findViewById(R.id.dateDay);
        final TextView dateMonth = (TextView) findViewById(R.id.dateMonth);
        final TextView dateTime = (TextView) findViewById(R.id.dateTime);

        stadium.setText(mMatch.competitionName);
        // These formatters use the device's default time zone and locale. utcDate is parsed with
        // Long.valueOf as epoch milliseconds, which throws NumberFormatException if it is not
        // numeric.
        final DateFormat formatterDisplayDay = new SimpleDateFormat("d");
        final DateFormat formatterDisplayMonth = new SimpleDateFormat("MMM");
        final DateFormat formatterDisplayTime = new SimpleDateFormat("HH:mm");

        final String date_day = formatterDisplayDay.format(Long.valueOf(mMatch.utcDate));
        if (date_day != null) {
            dateDay.setText(formatterDisplayDay.format(Long.valueOf(mMatch.utcDate)));
        }
        final String date_month = formatterDisplayMonth.format(Long.valueOf(mMatch.utcDate));
        if (date_month != null) {
            dateMonth.setText(formatterDisplayMonth.format(Long.valueOf(mMatch.utcDate)));
        }
        final String date_time = formatterDisplayTime.format(Long.valueOf(mMatch.utcDate));
        if (date_time != null) {
            dateTime.setText(formatterDisplayTime.format(Long.valueOf(mMatch.utcDate)));
        }

        teamHome.setText(mMatch.homeTeam);
        teamAway.setText(mMatch.awayTeam);

        AppHelper.loadClubLogo(imageHome, Match.getTeamLogoUrl(mMatch.homeTeamOptaId));
        AppHelper.loadClubLogo(imageAway, Match.getTeamLogoUrl(mMatch.awayTeamOptaId));
    }

    @Override
    protected Channel getChannel() {
        return mChannel;
    }

    @Override
    protected void getChannelStream() {
        // channelId stays null when there is no channel, so the single isEmpty check covers both a
        // missing channel and an empty id.
        final Channel channel = getChannel();
        String channelId = null;
        if (channel != null) {
            channelId = channel.idChannel;
        }
        if (!TextUtils.isEmpty(channelId)) {
            loadRequest(DataService.WORKER_TYPE.SSO_FR_CHANNEL_STREAM, RequestManagerHelper.getChannelNameBundle(channelId));
        } else {
            showAlertDialogAndRedirect(R.string.message_channel_not_found_in_subscription, mGoBackToHomeRunnable);
        }
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE workerType, final Bundle payload) {
        switch (workerType) {
            // If RESULT is false, nothing happens: no playback and no login prompt. A null stream
            // with RESULT true leads to askForLogin instead.
            case SSO_FR_CHANNEL_STREAM: {
                Log.i("zzz", "channel name: " + payload.getString("channelId"));
                if (payload.getBoolean("RESULT", false)) {
                    ChannelStream stream = payload.getParcelable("result");
                    if (stream != null) {
                        try {
                            TimeZone gmtTime = TimeZone.getTimeZone("GMT");
                            // The inherited formatter is switched to GMT before playback starts.
                            mFormat.setTimeZone(gmtTime);
                            try {
                                final String encode = getEncode(stream, payload.getString("channelId"));
                                final String baseUrl = AppHelper.getBaseUrl(getActivity());
                                final String apiKey = AppHelper.getStreamApiKey(getActivity());
                                // The licence URL is built by filling the
                                // alpha_networks_ask_licence string resource with the app's base
                                // URL and stream API key.
                                final String askLicenseUrl = getString(R.string.alpha_networks_ask_licence, baseUrl, apiKey);
                                mPlayerView.play(getChannel(), stream.url, askLicenseUrl, encode, getHeartbeatJSON(mChannel.idChannel), mIsFromChromecast);
                                // The Chromecast flag is consumed by a single play call. If play
                                // throws, the flag keeps its value for the next attempt.
                                mIsFromChromecast = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs even when the play call threw, because both exceptions are caught
                        // above.
                        Util.switchViewSwitcher(this);
                    } else {
                        askForLogin();
                    }
                }
                break;
            }
            default: {
                super.onRequestFinishedSuccess(workerType, payload);
                break;
            }
        }
    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE workerType, Bundle payload) {
        // Errors from other worker types are ignored here, whereas successes from other types are
        // passed to the superclass.
        switch (workerType) {
            case SSO_FR_CHANNEL_STREAM:
                askForLogin();
                break;
            case FR_VIEW_RIGHTS:
                handleViewRightsFailure();
                break;
        }
    }

    @Override
    protected void goBackToHome() {
        // In any host other than these two activities, nothing happens.
        if (getActivity() instanceof HomeActivity) {
            ((NetcoDataActivity) getActivity()).SlidingMenuItemClick(R.id.ribbon_menu_home);
        } else if (getActivity() instanceof XtraLiveActivity) {
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so broadcasts and camera events reach this fragment only while it is
        // started.
        EventBus.getDefault().register(this);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mChannelStreamReceiver, new IntentFilter(ACTION_CHANGE_STREAM));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mChannelStreamReceiver, new IntentFilter(ACTION_PLAY_AKAMAI_STREAM));
    }

    @Override
    public void onStop() {
        // One unregister call removes the receiver for both registered filters.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mChannelStreamReceiver);
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private BroadcastReceiver mChannelStreamReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.equals(action, ACTION_CHANGE_STREAM)) {
                final ChannelStream channelStream = intent.getParcelableExtra(EXTRA_CHANNEL_STREAM);
                final Channel channel = intent.getParcelableExtra(EXTRA_CHANNEL);
                // Selecting a channel switches to the HSS path. The BeIn view is paused, child 0
                // of the switcher is shown, and a stream request goes out for the new channel.
                mChannel = channel;
                mCurrentPlayerType = HSS_PLAYER_TYPE;
                mBeinPlayerView.pause();
                mPlayerSwitcher.setDisplayedChild(0);
                getChannelStream();
            } else if (TextUtils.equals(action, ACTION_PLAY_AKAMAI_STREAM)) {
                LiveStream liveStream = intent.getParcelableExtra(EXTRA_CHANNEL_STREAM);
                // String.replace removes every "ch16/" segment before tokenizing, e.g.
                // ".../ch16/index.m3u8" becomes ".../index.m3u8". A missing extra makes liveStream
                // null and throws here.
                String url = liveStream.streamUrl.replace("ch16/", "");
                url = AkamaiHelper.getTokenizedUrl(getApplicationContext(), url);
                mCurrentPlayerType = BEIN_PLAYER_TYPE;
                mBeinPlayerView.setVideoAndImageUrl(url, null, true);
                // The BeIn view gets its URL first, then stopPlayer runs for the previous player,
                // then switcher child 1 (the BeIn view) is shown.
                stopPlayer();
                mPlayerSwitcher.setDisplayedChild(1);
            }
            // Reached for both actions, so the splash hides whichever source was chosen.
            mMatchSplashScreen.setVisibility(View.GONE);
        }
    };

    /**
     * State 1 plays the selected camera through the BeIn path with its preview image. State 2
     * stops both players and brings the splash back. Any other state is ignored.
     */
    public void onEvent(EventBusHelper.CameraClickEventMessage event) {
        switch (event.getCurrentPlayerState()) {
            case 1:
                String url = AkamaiHelper.getTokenizedUrl(getApplicationContext(), event.getCamera().getVideoUrl());
                Log.i("zzz", "multi: " + url);
                mPlayerSwitcher.setDisplayedChild(1);
                mCurrentPlayerType = BEIN_PLAYER_TYPE;
                mBeinPlayerView.setVideoAndImageUrl(url, event.getPreviewUrl(), true);
                stopPlayer();
                mMatchSplashScreen.setVisibility(View.GONE);
                break;
            case 2:
                stopPlayer();
                mBeinPlayerView.pause();
                mMatchSplashScreen.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered at send time, so nothing happens
     * if no instance is between onStart and onStop.
     */
    public static void changeStream(final Context context, final ChannelStream channelStream, final Channel channel) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CHANGE_STREAM).putExtra(EXTRA_CHANNEL_STREAM, channelStream).putExtra(EXTRA_CHANNEL, channel));
    }

    public static void changeLiveStream(final Context context, final LiveStream channelStream) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_PLAY_AKAMAI_STREAM).putExtra(EXTRA_CHANNEL_STREAM, channelStream));

    }

    @Override
    public void toggleFullscreen(final boolean fullscreen) {
        // The window is resized only for the BeIn player, but the listener is told about every
        // toggle whatever the player type.
        if (mCurrentPlayerType == BEIN_PLAYER_TYPE) {
            if (fullscreen) {
                mOriginalWidth = getActivity().getWindow().getAttributes().width;
                mOriginalHeight = getActivity().getWindow().getAttributes().height;
                getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                getActivity().getWindow().setLayout(mOriginalWidth, mOriginalHeight);
            }
        }
        if (mFullScreenPlayerListener != null) {
            mFullScreenPlayerListener.fullScreen(fullscreen);
        }
    }

    public void setFullScreenPlayerListener(FullScreenPlayerListener fullScreenPlayerListener) {
        this.mFullScreenPlayerListener = fullScreenPlayerListener;
    }

    /**
     * Optional and null-checked before use; no default is set.
     */
    private FullScreenPlayerListener mFullScreenPlayerListener;

    /**
     * 0, the field's initial value, means no player has been chosen yet.
     */
    private static final int BEIN_PLAYER_TYPE = 2;
    private static final int HSS_PLAYER_TYPE = 1;
    private int mCurrentPlayerType;

    public interface FullScreenPlayerListener {
        void fullScreen(boolean isFullScreen);
    }
}
