/*
 * Shows a tablet grid of four camera buttons for one match and plays the chosen feed. After the
 * base class reports the login check, checkLogin either shows the grid and requests the match's
 * live streams, or shows a login child fragment instead. A channel list request resolves the
 * match's broadcast channel, which labels the top-left button and lets that button request a
 * channel stream. The other buttons pick a live stream by camera name and pass it to
 * XtraLivePlayerFragment. A local broadcast replays whichever camera was last clicked.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.galvimex.andbein.abstracts.AbstractLoginFragment;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.bo.ssofr.ChannelStream;
import com.galvimex.andbein.bo.xtralive.LiveStream;
import com.galvimex.andbein.bo.xtralive.Match;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.helpers.PrefsHelper;
import com.galvimex.andbein.master.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TabletXtraLiveSoccerMulticamFragment extends XtraLiveLoginEventBusFragment {

    /**
     * Tag under which the login child fragment is placed in the login container.
     */
    public static final String LOGIN = "login";

    /**
     * Camera names are compared case-insensitively with LiveStream.name in getStream, so a stream
     * named "cam0" matches CAMERA_0.
     */
    private static final String CAMERA_MAIN = "Main";
    private static final String CAMERA_0 = "Cam0";
    private static final String CAMERA_1 = "Cam1";
    private static final String CAMERA_2 = "Cam2";
    /**
     * Local broadcast action sent by restartPlayer; the receiver only listens between onStart and
     * onStop.
     */
    private static final String ACTION_RESTART_PLAYER = "com.galvimex.andbein.RESTART_PLAYER";

    protected FrameLayout mLoginContainer;

    protected RelativeLayout mMulticamContainer;

    // Multi-cam list
    private View mBtnTopLeft, mBtnTopRight, mBtnBottomLeft, mBtnBottomRight;
    /**
     * Streams kept by filterStreams from the last live-streams result; null before that result
     * arrives or when it carries no list.
     */
    private List<LiveStream> mStreams;
    protected AbstractLoginFragment mLoginFragment;
    protected long mMatchId;
    /**
     * String form of the match's channel id, set in checkLogin only when that id is above zero; it
     * is compared with Channel.idChannel and sent with the channel stream request.
     */
    private String mChannelStrId;
    /**
     * Channel from the channel list whose id equals mChannelStrId; while it is null, the top-left
     * button falls back to the Main camera stream.
     */
    private Channel mChannel;
    protected Match mMatch;
    /**
     * View id of the last clicked button, which the restart receiver replays; before any click it
     * is 0, which matches no button, so a restart then plays nothing.
     */
    private int mCurrentCameraId;

    private View mLiveTopLeft, mLiveTopRight, mLiveBottomLeft, mLiveBottomRight;

    public static TabletXtraLiveSoccerMulticamFragment newInstance(Match match) {
        Bundle args = new Bundle();
        args.putParcelable(XtraLiveConstant.MATCH_ITEM, match);
        TabletXtraLiveSoccerMulticamFragment fragment = new TabletXtraLiveSoccerMulticamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this argument mMatch stays null, and checkLogin, filterStreams and startPlayer
        // read it unchecked, so the argument is required.
        if (getArguments() != null && getArguments().containsKey(XtraLiveConstant.MATCH_ITEM)) {
            mMatch = getArguments().getParcelable(XtraLiveConstant.MATCH_ITEM);
            mMatchId = mMatch.beinMatchId;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_tablet_xtra_live_match_soccer_multicam, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoginContainer = (FrameLayout) findViewById(R.id.containerLogin);
        mMulticamContainer = (RelativeLayout) findViewById(R.id.multicamLayout);

        mBtnTopLeft = findViewById(R.id.btn_top_left);
        mBtnTopLeft.setOnClickListener(mOnClickListener);

        mBtnTopRight = findViewById(R.id.btn_top_right);
        mBtnTopRight.setOnClickListener(mOnClickListener);

        mBtnBottomLeft = findViewById(R.id.btn_bottom_left);
        mBtnBottomLeft.setOnClickListener(mOnClickListener);

        mBtnBottomRight = findViewById(R.id.btn_bottom_right);
        mBtnBottomRight.setOnClickListener(mOnClickListener);

        mLiveTopLeft = findViewById(R.id.ic_live_main);
        mLiveTopRight = findViewById(R.id.ic_live_1);
        mLiveBottomLeft = findViewById(R.id.ic_live_2);
        mLiveBottomRight = findViewById(R.id.ic_live_3);
    }

    /**
     * Handles the results of the channel list, channel stream and live streams requests.
     */
    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE workerType, final Bundle bundle) {
        super.onRequestFinishedSuccess(workerType, bundle);
        // Every successful result, whatever its type, switches the root view to its second child
        // before the type-specific handling below.
        ActivityHelper.switchView(getView(), 1);
        switch (workerType) {
            case SSO_FR_LIST_CHANNELS:
                // The "RESULT" flag marks success, while the payload itself is read under
                // "result".
                if (bundle.getBoolean("RESULT", false)) {
                    final List<Channel> channels = bundle.getParcelableArrayList("result");
                    if (channels != null) {
                        // The loop does not stop at the first match, so if ids repeat, the last
                        // matching channel is kept.
                        for (final Channel channel : channels) {
                            if (TextUtils.equals(mChannelStrId, channel.idChannel)) {
                                mChannel = channel;
                                // The channel name replaces the top-left label only while the
                                // match is ongoing.
                                if(!mMatch.isFinished()){
                                    ((TextView)mBtnTopLeft.findViewById(R.id.text)).setText(channel.name);
                                }
                            }
                        }
                    }
                }
                break;
            case SSO_FR_CHANNEL_STREAM:
                if (bundle.getBoolean("RESULT", false)) {
                    final ChannelStream stream = bundle.getParcelable("result");
                    // Playback needs both the fetched stream and the channel resolved from the
                    // channel list.
                    if (stream != null && mChannel != null) {
                        XtraLivePlayerFragment.changeStream(getApplicationContext(), stream, mChannel);
                    }else {
                        Log.w("zzz", "stream: " + stream + ", channel : " + mChannel);
                    }
                }
                break;
            case OPTA_LIVE_STREAMS:
                // The buttons are refilled even when the list is null; getStream then finds
                // nothing, so each button hides its text and shows its first camera image.
                final List<LiveStream> streams = bundle.getParcelableArrayList("result");
                mStreams = filterStreams(streams);
                if (mStreams != null && !mStreams.isEmpty()) {
                }
                // The top-left button is not filled here, because it can play the channel rather
                // than a named camera.
                fillButton(mBtnTopRight, CAMERA_0);
                fillButton(mBtnBottomLeft, CAMERA_1);
                fillButton(mBtnBottomRight, CAMERA_2);
                break;
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle bundle) {
        super.onRequestFinishedError(workerType, bundle);
        ActivityHelper.switchView(getView(), 1);
    }

    /**
     * For a finished match only finished streams are kept, otherwise only live ones. For example,
     * a live match with streams {Main live, Cam0 finished} keeps only Main. A null list returns
     * null rather than an empty list.
     */
    private List<LiveStream> filterStreams(List<LiveStream> streams) {
        if (streams == null) {
            return null;
        }

        final List<LiveStream> filteredStreams = new ArrayList<>();
        for (final LiveStream stream : streams) {
            if (mMatch.isFinished()) {
                if (stream.isFinished()) {
                    filteredStreams.add(stream);
                }
            } else {
                if (stream.isLive()) {
                    filteredStreams.add(stream);
                }
            }
        }

        return filteredStreams;
    }

    /**
     * Shows the text and the second ViewSwitcher child when a stream with this name exists;
     * otherwise it hides the text and shows the first child.
     */
    private void fillButton(View view, String streamName) {
        final LiveStream stream = getStream(streamName);
        view.findViewById(R.id.text).setVisibility(stream != null ? View.VISIBLE : View.GONE);
        ((ViewSwitcher) view.findViewById(R.id.imageCamera)).setDisplayedChild(stream != null ? 1 : 0);
    }

    protected void getListChannels(String productId) {
        loadRequest(DataService.WORKER_TYPE.SSO_FR_LIST_CHANNELS, RequestManagerHelper.getListChannelsBundle(productId));
    }

    /**
     * Returns the first stream whose name matches, ignoring case, or null when the name or the
     * stream list is null.
     */
    private LiveStream getStream(@Nullable String name) {
        if (name == null) {
            return null;
        }
        if (mStreams != null) {
            for (final LiveStream stream : mStreams) {
                if (name.equalsIgnoreCase(stream.name)) {
                    return stream;
                }
            }
        }
        return null;
    }

    /**
     * Runs after each login check. The channel list is requested only for a channel id above zero.
     * A logged-in user gets the grid and a live-streams request; otherwise a
     * CameraClickEventMessage(2) is posted and the login fragment replaces the grid.
     */
    protected void checkLogin() {
        if(mMatch.beinChannelId > 0){
            mChannelStrId = String.valueOf(mMatch.beinChannelId);
            getListChannels(PrefsHelper.getProductId(getApplicationContext()));
        }
        if (mIsLogin) {
            mLoginContainer.setVisibility(View.GONE);
            mMulticamContainer.setVisibility(View.VISIBLE);
            loadRequest(DataService.WORKER_TYPE.OPTA_LIVE_STREAMS, RequestManagerHelper.getMatchIdBundle(mMatchId));
        } else {
            EventBus.getDefault().post(new EventBusHelper.CameraClickEventMessage(2));
            mLoginContainer.setVisibility(View.VISIBLE);
            mMulticamContainer.setVisibility(View.GONE);
            initLoginFragment();
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // mSubscriptions starts true in the base class, so clicks are honoured until a
            // validity response sets it.
            if(mSubscriptions){
                mCurrentCameraId = v.getId();
                startPlayer(mCurrentCameraId);
            }
            else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.xtra_live_package_not_valid), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * The top-left button plays the Main camera stream when the match has a negative channel id,
     * is finished, or has no resolved channel. Otherwise it requests the channel stream, which is
     * played asynchronously in onRequestFinishedSuccess, and stream stays null here.
     */
    private void startPlayer(int id) {
        LiveStream stream = null;
        if(id == R.id.btn_top_left){
            if(mMatch.beinChannelId < 0 || mMatch.isFinished() || mChannel == null){
                stream = getStream(CAMERA_MAIN);
            }
            else {
                loadRequest(DataService.WORKER_TYPE.SSO_FR_CHANNEL_STREAM, RequestManagerHelper.getChannelNameBundle(
                        mChannelStrId));
            }
        }
        else if(id == R.id.btn_top_right){
            stream = getStream(CAMERA_0);
        }
        else if(id == R.id.btn_bottom_left){
            stream = getStream(CAMERA_1);
        }
        else if(id == R.id.btn_bottom_right){
            stream = getStream(CAMERA_2);
        }
        // The icons and the player change only when a stream was found, so a missing camera leaves
        // the current playback as it is.
        if(stream != null) {
            liveIconChange(id);
            XtraLivePlayerFragment.changeLiveStream(getApplicationContext(), stream);
        }
    }

    /**
     * Hides the live icon on the chosen button and shows it on the other three; for example,
     * choosing bottom-left hides only mLiveBottomLeft.
     */
    private void liveIconChange(int id) {
        if(id == R.id.btn_top_left){
            mLiveTopLeft.setVisibility(View.GONE);
            mLiveTopRight.setVisibility(View.VISIBLE);
            mLiveBottomLeft.setVisibility(View.VISIBLE);
            mLiveBottomRight.setVisibility(View.VISIBLE);
        }
        else if(id == R.id.btn_top_right){
            mLiveTopLeft.setVisibility(View.VISIBLE);
            mLiveTopRight.setVisibility(View.GONE);
            mLiveBottomLeft.setVisibility(View.VISIBLE);
            mLiveBottomRight.setVisibility(View.VISIBLE);
        }
        else if(id == R.id.btn_bottom_left){
            mLiveTopLeft.setVisibility(View.VISIBLE);
            mLiveTopRight.setVisibility(View.VISIBLE);
            mLiveBottomLeft.setVisibility(View.GONE);
            mLiveBottomRight.setVisibility(View.VISIBLE);
        }
        else if(id == R.id.btn_bottom_right){
            mLiveTopLeft.setVisibility(View.VISIBLE);
            mLiveTopRight.setVisibility(View.VISIBLE);
            mLiveBottomLeft.setVisibility(View.VISIBLE);
            mLiveBottomRight.setVisibility(View.GONE);
        }
    }

    private BroadcastReceiver mRestartPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            startPlayer(mCurrentCameraId);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // This registration is paired with the unregistration in onStop, so restarts are ignored
        // while the fragment is stopped.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mRestartPlayerReceiver,
                new IntentFilter(ACTION_RESTART_PLAYER));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mRestartPlayerReceiver);
        super.onStop();
    }

    /**
     * Static so that other components holding only a Context can make a started instance replay
     * its last camera.
     */
    public static void restartPlayer(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_RESTART_PLAYER));
    }

    /**
     * One login fragment instance is reused across calls. It is attached only when this fragment
     * has a view, and commitAllowingStateLoss lets the commit go through even after the state has
     * been saved, without throwing.
     */
    protected void initLoginFragment() {
        if (mLoginFragment == null) {
            mLoginFragment = XtraLiveLoginFragment.newInstance();
        }
        if (getView() != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.containerLogin, mLoginFragment, LOGIN);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The isLogin argument is not needed because the base class sets mIsLogin just before calling
     * this, and checkLogin reads that field.
     */
    @Override
    protected void changeLogin(boolean isLogin) {
        checkLogin();
    }
}
