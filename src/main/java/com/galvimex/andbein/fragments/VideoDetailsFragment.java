/*
 * Shows one video article. When the view is created it asks for the article's HTML body and for
 * its video stream, then fills the header, loads the body into a WebView and passes the stream to
 * the player view once any pre-roll ad state allows it. A PlayerHelper built in initView follows
 * the fragment lifecycle and calls back through toggleFullscreen to resize the host window. Local
 * broadcasts, listened for between onStart and onStop, can swap in another article, start playback
 * or destroy the ads manager. The cast mini controller is detached from the cast manager while
 * this fragment is resumed and attached again on pause.
 */
package com.galvimex.andbein.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.helpers.Util;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.widgets.MiniController;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.abstracts.NetcoVideoFragment;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.bo.smile.VideoStream;
import com.galvimex.andbein.chromecast.ChromeCastApplicationInterface;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.DfpHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.VideoDetailsActivity;
import com.galvimex.andbein.views.PlayerView;
import com.galvimex.andbein.hssplayer.PlayerHelper;

import java.util.Locale;

public class VideoDetailsFragment extends NetcoVideoFragment implements View.OnClickListener,
        PlayerHelper.ToggleFullscreenListener {

    /**
     * Ad tag template whose only format specifier is the %s after the ad unit path. The bracketed
     * placeholders are not format specifiers, so String.format leaves them as they are.
     */
    private static final String ADVERTISNG_URL =
            "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/176111452/%s"
                    + "&ciu_szs&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1"
                    + "&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]";

    protected Articles mArticle;
    protected int mRibbonId;

    protected PlayerHelper mPlayerHelper;

    /**
     * Window size saved on entering fullscreen so that leaving fullscreen can restore it. It stays
     * zero until fullscreen is entered for the first time.
     */
    private int mOriginalWidth;
    private int mOriginalHeight;

    public static final String PARAM_FROM_CHROME_CAST_SERVICE = "param_from_chrome_cast_service";
    public static final String PARAM_IS_SPANISH = "param_is_spanish";
    protected boolean mFromChromeCastService;
    protected boolean mIsSpanish;

    private MiniController mMiniController;

    private VideoStream mVideoStream;

    /**
     * Set only by the no-argument setVideoUrl and read by setVideoDetails. It is volatile, so a
     * write made on another thread is seen on the thread that reads it.
     */
    private volatile boolean mAdCallbackReceived = false;

    /**
     * The bundle keys "result" and "ID" must match the keys read back in onCreate.
     */
    public static Fragment newInstance(Articles article, int ribbonId,
            boolean fromChromecast, boolean isSpanish) {
        final VideoDetailsFragment frag = new VideoDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("result", article);
        bundle.putInt("ID", ribbonId);
        bundle.putBoolean(PARAM_IS_SPANISH, isSpanish);
        bundle.putBoolean(PARAM_FROM_CHROME_CAST_SERVICE, fromChromecast);
        frag.setArguments(bundle);
        return frag;
    }

    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The application context is used so the broadcast manager does not keep a reference to
        // the activity.
        localBroadcastManager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the fragment was built through newInstance. Without an arguments bundle,
        // getArguments() returns null and these reads throw.
        mArticle = getArguments().getParcelable("result");
        mRibbonId = getArguments().getInt("ID");
        mFromChromeCastService = getArguments().getBoolean(PARAM_FROM_CHROME_CAST_SERVICE, false);
        mIsSpanish = getArguments().getBoolean(PARAM_IS_SPANISH, false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_video_details_tablet, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both checks run on their own, so an activity of both types gets initChromeCast called
        // twice.
        if (getActivity() instanceof NetcoDataUpActivity) {
            ((NetcoDataUpActivity) getActivity()).initChromeCast(mPlayerView);
        }
        if (getActivity() instanceof VideoDetailsActivity) {
            ((VideoDetailsActivity) getActivity()).initChromeCast(mPlayerView);
        }
        setLoaderAnimation(view);
        // handling details body
        loadRequest(DataService.WORKER_TYPE.HANDLE_NEWS_DETAIL_BODY,
                RequestManagerHelper.getHtmlBodyBundle(mArticle.body));
        // handling video stream url
        invalidateRequest(DataService.WORKER_TYPE.SMILE_GET_VIDEO_STREAM);
        loadRequest(DataService.WORKER_TYPE.SMILE_GET_VIDEO_STREAM,
                RequestManagerHelper.getMediaUrlBundle(mArticle.mediaId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null detaches this fragment's player view from the activity's cast setup.
        if (getActivity() instanceof NetcoDataUpActivity) {
            ((NetcoDataUpActivity) getActivity()).initChromeCast(null);
        }
        if (getActivity() instanceof VideoDetailsActivity) {
            ((VideoDetailsActivity) getActivity()).initChromeCast(null);
        }
    }

    /**
     * Builds the tracking parameter from the article and ribbon, then sends the VOD event with the
     * base class's mIsComplete flag.
     */
    private void trackNewsEvent(final Articles pHomeNews) {
        final String paramVal = ActivityHelper.getTrackNewsParam(getApplicationContext(),
                pHomeNews, mRibbonId);
        ActivityHelper.trackEvent(
                getApplicationContext(),
                getString(R.string.ga_event_vod_action),
                getString(R.string.ga_event_vod_category),
                paramVal,
                pHomeNews, mRibbonId, mIsComplete);
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Uses mArticle as it is now, which may have been replaced by a CHROMECAST_PLAYING
        // broadcast.
        trackNewsEvent(mArticle);
    }

    @Override
    protected void initView() {
        final View shareButton = findViewById(R.id.shareButton);
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }

        // The anchor is looked up even when the player view is missing. initPlayerHelper is then
        // still called, with whatever was found, possibly null.
        mPlayerView = (PlayerView) findViewById(R.id.playerView);
        final View playerAnchor = findViewById(R.id.anchor);
        if (mPlayerView != null) {
            mPlayerView.setAnchorView(playerAnchor);
        }
        initPlayerHelper(playerAnchor);
    }

    @Override
    protected String getVideoAdTagUrl() {
        // Order of choice: the article's custom target wins; otherwise the league's pre-roll
        // resource is used, and the Spanish flag overrides it. A resource id of -1 means no ad and
        // gives null. For example, target "sports" gives a tag with iu=/176111452/sports.
        if (mArticle != null && getActivity() != null) {
            String target = mArticle.advertisingCustomTarget;
            if (!TextUtils.isEmpty(target)) {
                return String.format(Locale.ENGLISH, ADVERTISNG_URL, target);
            }
            AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonid(mRibbonId);
            int research = DfpHelper.getVideoPreRoll(league);
            if (mIsSpanish) {
                research = R.string.dfp_spanish_preroll;
            }
            if (research != -1) {
                return getString(research);
            }
        }
        return null;
    }

    protected void setLoaderAnimation(View v) {
        ActivityHelper.startLoaderAnimationInverse(v);
    }

    protected void initPlayerHelper(View playerAnchor) {
        mPlayerHelper = new PlayerHelper(getActivity(), mPlayerView, playerAnchor, true, this);
        mPlayerHelper.onCreate();
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.shareButton) {
            shareArticle();
        }
    }

    protected void shareArticle() {
        NewsDetailsFragment.shareArticle(mArticle, getActivity());
    }

    /**
     * Returns false when there is no helper, so the host activity handles back itself.
     */
    public boolean onBackPressed() {
        return mPlayerHelper != null ? mPlayerHelper.onBackPressed() : false;
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE workerType, final Bundle resultData) {
        switch (workerType) {
            case SMILE_GET_VIDEO_STREAM: {
                // A missing response code defaults to 200, so its absence is treated as a normal
                // response.
                final int responseCode = resultData.getInt("WORKER_RESPONSE_CODE", 200);

                // On a 403 the player shows the article thumbnail and is paused instead of
                // playing.
                if (responseCode == 403) {
                    Toast.makeText(getApplicationContext(), R.string.geo_restriction_for_videos,
                            Toast.LENGTH_LONG).show();
                    fillHeader();
                    mPlayerView.setImageUrl(mArticle.imageThumbnail);
                    mPlayerView.pause();
                    Util.switchViewSwitcher(this);
                } else {
                    mVideoStream = resultData.getParcelable("result");
                    if (mVideoStream != null) {
                        // Without a view the stream is only stored, and setVideoUrl can still use
                        // it later.
                        if (getView() != null) {
                            setVideoDetails();
                        }
                    } else {
                        Toast.makeText(
                                getApplicationContext(),
                                com.galvimex.andbein.master.R.string.toast_impossible_d_ouvrir_cet_url,
                                Toast.LENGTH_LONG).show();
                        Util.switchViewSwitcher(this);
                    }
                }
                break;
            }
            case HANDLE_NEWS_DETAIL_BODY: {
                final String articleContent = resultData.getString("result");
                fillBody(articleContent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE workerType, final Bundle resultData) {
        switch (workerType) {
            case SMILE_GET_VIDEO_STREAM: {
                // Both branches end by switching the view switcher, so the loader is replaced even
                // on failure.
                final int responseCode = resultData.getInt("WORKER_RESPONSE_CODE", 200);

                if (responseCode == 403) {
                    Toast.makeText(getApplicationContext(), R.string.geo_restriction_for_videos,
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(
                            getApplicationContext(),
                            com.galvimex.andbein.master.R.string.toast_impossible_d_ouvrir_cet_url,
                            Toast.LENGTH_LONG).show();
                }
                Util.switchViewSwitcher(this);
                break;
            }
            default:
                break;
        }
    }

    protected void setVideoDetails() {
        fillHeader();
        Util.switchViewSwitcher(this);

        // The video is set now, with the pre-roll required, in three cases: the ad callback has
        // already arrived, no immediate ad is wanted, or no ad was requested. Otherwise it waits
        // for the no-argument setVideoUrl, which sets it without requiring the pre-roll.
        if (mAdCallbackReceived || !requestAdImmediately() || !isAdRequested) {
            setVideoUrl(true);
        }
    }

    protected void fillHeader() {
        final TextView title = (TextView) findViewById(R.id.title);
        if (title != null) {
            title.setText(Html
                    .fromHtml(mArticle.headline));
        }
        final TextView date = (TextView) findViewById(R.id.date);
        if (date != null) {
            final String dateText = mArticle.getDate();
            if (!TextUtils.isEmpty(dateText)) {
                // The date is upper-cased and its first two characters are enlarged 1.4 times.
                // setSpan needs at least two characters, but the emptiness check only rules out a
                // length of zero.
                final String upperDate = dateText.toUpperCase();
                Spannable span = new SpannableString(upperDate);
                span.setSpan(new RelativeSizeSpan(1.4f), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                date.setText(span);
            }
        }
    }

    protected void fillBody(final String articleContent) {
        final WebView description = (WebView) findViewById(R.id.description);
        if (description != null) {
            description.getSettings().setJavaScriptEnabled(true);
            description.setVerticalScrollBarEnabled(false);
            description.setHorizontalFadingEdgeEnabled(false);
            // The raw articleContent is inserted as it is. The teaser is wrapped in a bold div
            // only when present, and an absent teaser adds nothing.
            String text = articleContent;
            String teaser = "";
            if (!TextUtils.isEmpty(mArticle.teaser)) {
                teaser = String.format("<div><b>%s</b></div>", mArticle.teaser);
            }
            // A null base URL is passed. The template's two slots take the teaser first and the
            // body second.
            description.loadDataWithBaseURL(
                    null,
                    String.format(getContent(), teaser, text),
                    "text/html", "UTF-8", null);
        }
    }

    protected String getContent() {
        // Only this template is parsed by String.format, so any % inside the teaser or body is
        // inserted literally.
        String CONTENT_NEWS_WEBVIEW = "<html "
                + getDirection()
                + "> <head>  <style type=\"text/css\"> "
                + "body {  text-align: justify; background:white; color:#754895;} "
                + "a:link { color:#754895;} a:visited { color:#935bba;} "
                + "</style>  </head>  <body>%s <div>%s<div>  </body> </html>";
        return CONTENT_NEWS_WEBVIEW;
    }

    protected String getDirection() {

        // Arabic gives an rtl direction attribute; any other language gives an empty string,
        // leaving a bare html tag.
        return ActivityHelper.isArabic(getApplicationContext()) ? "dir=\"rtl\"" : "";
    }

    @Override
    public void setVideoUrl() {
        // The flag is set before the video is loaded, so any later setVideoDetails call loads the
        // video straight away.
        mAdCallbackReceived = true;
        setVideoUrl(false);
    }

    /**
     * Does nothing until the player view, the activity and the stream are all present.
     */
    public void setVideoUrl(boolean preRollAdMust) {
        if (mPlayerView != null && getActivity() != null && mVideoStream != null) {
            mPlayerView.setVideo(mArticle, mVideoStream, mFromChromeCastService, preRollAdMust);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initView having created mPlayerHelper; otherwise this call throws.
        mPlayerHelper.onResume();
        if (mPlayerView != null) {
            mPlayerView.onResume();
            mPlayerView.resumeContent();
            mPlayerView.startPlaying();
            mPlayerView.restorePosition();
        }

        // The mini controller is looked up in the activity's layout. It is hidden and removed from
        // the cast manager while this fragment plays; onPause adds it back but does not change its
        // visibility.
        mMiniController = (MiniController) getActivity().findViewById(R.id.miniController1);
        if (mMiniController != null) {
            VideoCastManager manager = ((ChromeCastApplicationInterface)
                    getActivity().getApplication()).getCastManager();
            if (manager != null) {
                mMiniController.setVisibility(View.GONE);
                manager.removeMiniController(mMiniController);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayerHelper.onPause();
        if (mMiniController != null) {
            VideoCastManager manager = ((ChromeCastApplicationInterface)
                    getActivity().getApplication()).getCastManager();
            if (manager != null) {
                manager.addMiniController(mMiniController);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlayerHelper.onDestroy();
    }

    @Override
    public void toggleFullscreen(boolean toFullscreen) {
        if (toFullscreen) {
            // The current window attributes are saved before the layout is switched to
            // MATCH_PARENT. Leaving fullscreen then restores exactly these values.
            mOriginalWidth = getActivity().getWindow().getAttributes().width;
            mOriginalHeight = getActivity().getWindow().getAttributes().height;
            getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            getActivity().getWindow().setLayout(mOriginalWidth, mOriginalHeight);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The window's fullscreen flags are updated before the helper is told about the new
        // configuration.
        AppHelper.updateFullscreenFlags(getActivity(), newConfig);
        mPlayerHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        super.onStart();
        // One receiver is registered with three filters. The single unregisterReceiver call in
        // onStop removes all three.
        localBroadcastManager.registerReceiver(mReceiver,
                new IntentFilter("com.galvimex.bein.CHROMECAST_PLAYING"));
        localBroadcastManager.registerReceiver(mReceiver,
                new IntentFilter("com.galvimex.bein.URL_IS_EMPTY"));
        localBroadcastManager.registerReceiver(mReceiver,
                new IntentFilter("com.galvimex.bein.COMPLETE_AD"));
    }

    @Override
    public void onStop() {
        localBroadcastManager.unregisterReceiver(mReceiver);
        super.onStop();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.galvimex.bein.CHROMECAST_PLAYING")) {
                // The article carried by the broadcast replaces mArticle. The header is refilled,
                // and the body is refilled from the article's raw body rather than from the
                // processed HANDLE_NEWS_DETAIL_BODY result.
                mArticle = intent.getParcelableExtra("extra_article");
                fillHeader();
                fillBody(mArticle.body);
            } else if (TextUtils.equals(action, "com.galvimex.bein.URL_IS_EMPTY")) {
                // An empty-URL broadcast makes the base class start playback through playVideo.
                playVideo();
            } else if (TextUtils.equals(action, "com.galvimex.bein.COMPLETE_AD")) {
                // Any exception here is ignored, including one thrown when adsManager is null.
                try {
                    adsManager.destroy();
                } catch (Exception e) {
                    // failures while releasing the ads manager are ignored
                }
            }
        }
    };
}
