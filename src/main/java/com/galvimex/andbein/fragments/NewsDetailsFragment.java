/*
 * Shows one news article. It reads the Articles parcel from its arguments and asks a background
 * worker to process the article body. When the worker succeeds or fails, fillBody fills the title,
 * date and header image, and loads the body into a WebView inside an HTML template. Scroll and
 * page callbacks move the header image for a parallax effect. A WebChromeClient moves HTML5 video
 * into a black fullscreen overlay on the window's decor view. hideVideoView removes that overlay
 * and is reached from video completion, the overlay's back key, the client's hide callback, or the
 * host activity's back handling.
 */
package com.galvimex.andbein.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebChromeClient.CustomViewCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.data.DataService.WORKER_TYPE;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.phone.NewsDetailsActivity;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.ObservableScrollView;
import com.galvimex.utils.Utils;
import com.galvimex.utils.interfaces.ViewPagerParallaxInterface;

public class NewsDetailsFragment extends NetcoDataFragment implements ObservableScrollView.Callbacks, OnClickListener, ViewPagerParallaxInterface, NewsDetailsActivity.OnNewsDetailsBackInterface {

    public static final String BR_BR = "<br/>";

    /**
     * The article is stored under the key "result", which onCreate reads back, so the fragment
     * must be created through this method.
     */
    public static Fragment newInstance(Articles article) {
        NewsDetailsFragment frag = new NewsDetailsFragment();
        Bundle b = new Bundle();
        b.putParcelable("result", article);
        frag.setArguments(b);
        return frag;
    }

    /**
     * Set in onCreate and then used by the request, fillBody and sharing, which all assume it is
     * non-null.
     */
    protected Articles mArticle;

    /**
     * Looked up in fillBody; the parallax callbacks move this view.
     */
    private AsyncImageView mImage;

    protected WebView mWebView;
    private ObservableScrollView mObservableScrollView;

    @Override
    public void onPause() {
        super.onPause();
        // mWebView is assigned in onViewCreated, so these lifecycle forwards rely on the view
        // having been created first.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a NewsDetailsActivity host gets this fragment as a back observer; onDetach removes
        // it again so the activity does not keep a reference to a detached fragment.
        if (activity instanceof NewsDetailsActivity) {
            ((NewsDetailsActivity) activity).addOnBackObserver(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (getActivity() instanceof NewsDetailsActivity) {
            ((NewsDetailsActivity) getActivity()).removeOnBackObserver(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mArticle = getArguments().getParcelable("result");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fgt_news_details_tablet, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The decor view is the root of the whole window, so the video overlay added to it covers
        // the action bar and all content.
        mRootLayout = (FrameLayout) getActivity().getWindow().getDecorView();

        mWebView = (WebView)findViewById(R.id.description);
        // JavaScript is enabled so that embedded players in the article body can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(false);

        mChromeClient = new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // Indeterminate spinner shown by the WebView while a fullscreen video is loading.
                ProgressBar pb = new ProgressBar(getActivity());
                pb.setIndeterminate(true);
                return pb;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                // volume keys control the media stream while the video is shown
                getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

                // The callback is kept because hideVideoView must report through it that the
                // custom view has gone.
                mIsFullscreen = true;
                mViewCallback = callback;
                // When the focused child is a VideoView, that video is hosted by itself so that
                // hideVideoView can stop its playback and its completion can close the overlay;
                // otherwise the whole custom view is hosted.
                if (view instanceof FrameLayout) {
                    FrameLayout frame = (FrameLayout)view;

                    if (frame.getFocusedChild() instanceof VideoView) {
                        VideoView video = (VideoView)frame.getFocusedChild();
                        // A view can have only one parent, so the video must leave its frame
                        // before setupVideoLayout adds it to the overlay.
                        frame.removeView(video);

                        setupVideoLayout(video);

                        mCustomVideoView = video;

                        mCustomVideoView.setOnCompletionListener(new OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                hideVideoView();
                            }
                        });
                    } else {
                        setupVideoLayout(view);
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, int requestedOrientation,
                                         CustomViewCallback callback) {
                // The requested orientation is ignored; setupVideoLayout picks the orientation
                // itself.
                onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideVideoView();
            }
        };

        mWebView.setWebChromeClient(mChromeClient);

        setLoaderAnimation(view);
        // The worker's reply arrives in onRequestFinishedSuccess or onRequestFinishedError, and
        // both of them call fillBody.
        loadRequest(WORKER_TYPE.HANDLE_NEWS_DETAIL_BODY, RequestManagerHelper.getHtmlBodyBundle(mArticle.body));

        final View shareButton = findViewById(R.id.shareButton);
        // The share button exists only in some layout variants, so it may be missing.
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }

        mObservableScrollView = (ObservableScrollView) view.findViewById(R.id.scrollView);
        mObservableScrollView.setCallbacks(this);
        // The parallax is applied again after every layout pass at the current scroll position, so
        // the image is placed correctly even before the user scrolls; the listener is never
        // removed.
        mObservableScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScrollChanged(mObservableScrollView.getScrollY());
            }
        });
    }

    protected String getContentNews() {
        // The template is used with String.format: %s receives the body, and each %% becomes a
        // single %, so any new literal percent sign in the template must also be doubled.
        return "<html " + getDirection() + " > <head>  <style type=\"text/css\"> body {  text-align: justify; background:white; color:#754895;} iframe{ width: 100%%; allowfullscreen=\"true\"} a:link { color:#754895;} a:visited { color:#935bba;} img {margin: 0 auto 20px auto;max-width: 100%%!important; display: block;} </style>  </head>  <body> %s  </body> </html>";
    }

    protected String getDirection() {
        // An Arabic locale gives right-to-left text; otherwise the html tag gets no attributes.
        return ActivityHelper.isArabic(getApplicationContext()) ? "dir=\"rtl\"" : "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareButton:
                shareArticle();
                break;
            default:
                break;
        }
    }

    protected void shareArticle() {
        // Goes through shareArticleMENA, which builds the same text as shareArticle.
        shareArticleMENA(mArticle, getActivity());
    }

    public static void shareArticle(Articles article, Context context) {
        final String extraTitle = article.headline;
        String extraURL = context.getString(R.string.perform_sharing_base_url);
        extraURL += "/";
        // A websiteUrl that is empty or the literal text "null" is dropped, so the link becomes
        // just the base URL plus "/"; with "news/42" the link is the base URL plus "/news/42".
        extraURL += (!TextUtils.isEmpty(article.websiteUrl) && !TextUtils.equals(article.websiteUrl, "null")) ? article.websiteUrl : "";
        // The text is headline, blank line, link, blank line, then the share text and the Play
        // Store URL.
        final String body = extraTitle + "\n\n"
                + extraURL + "\n\n"
                + context.getString(R.string.share_mail_app) + " "
                + Utils.getUrlPlayStore(context);
        context.startActivity(Utils.getShareIntent(body, extraTitle,
                context.getString(R.string.share_article)));
    }

    public static void shareArticleMENA(Articles article, Context context) {
        final String extraTitle = article.headline;
        String extraURL = context.getString(R.string.perform_sharing_base_url);
        extraURL += "/";
        extraURL += (!TextUtils.isEmpty(article.websiteUrl) && !TextUtils.equals(article.websiteUrl, "null")) ? article.websiteUrl : "";
        final String body = extraTitle + "\n\n"
                + extraURL + "\n\n"
                + context.getString(R.string.share_mail_app) + " "
                + Utils.getUrlPlayStore(context);
        context.startActivity(Utils.getShareIntent(body, extraTitle,
                context.getString(R.string.share_article)));
    }

    @Override
    public void onRequestFinishedSuccess(WORKER_TYPE worker, Bundle resultData) {
        // The reply can arrive after the view is destroyed, and then no views are touched.
        if (getView() != null) {
            switch (worker) {
                case HANDLE_NEWS_DETAIL_BODY: {
                    final String body = resultData.getString("result");
                    fillBody(body);
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void fillBody(String body) {
        TextView title = (TextView)findViewById(R.id.title);
        if (title != null) {
            // The headline may contain HTML markup or entities, so it is parsed rather than set as
            // plain text.
            title.setText(Html.fromHtml(mArticle.headline));
        }
        TextView date = (TextView)findViewById(R.id.date);
        if (date != null) {
            String strDate = mArticle.getDate();
            if (!TextUtils.isEmpty(strDate)) {
                // The date is upper-cased and its first two characters are drawn 1.4 times larger;
                // the span ends at index 2, so the date needs at least two characters.
                strDate = strDate.toUpperCase();
                Spannable spannable = new SpannableString(strDate);
                RelativeSizeSpan rss = new RelativeSizeSpan(1.4f);
                spannable.setSpan(rss, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                date.setText(spannable);
            }
        }
        mImage = (AsyncImageView) findViewById(R.id.image);
        // The image view is not null-checked, so every layout used here must contain it.
        mImage.setUrl(mArticle.imageThumbnail);

        String newBody = body;
        if (!TextUtils.isEmpty(mArticle.teaser)) {
            // A teaser, when present, is shown in bold in its own div before the body.
            newBody = "<div><b>" + mArticle.teaser + "</b></div>" + "<div>" + body + "</div>";
        }
        // The cache and history are cleared before loading, so resources and back history from an
        // earlier load are not kept.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        // With a null base URL the page has no origin, so relative links and image paths in the
        // body do not resolve.
        mWebView.loadDataWithBaseURL(null, String.format(getContentNews(), newBody), "text/html", "UTF-8", null);

        Util.switchViewSwitcher(this);
    }

    @Override
    public void onRequestFinishedError(WORKER_TYPE worker, Bundle resultData) {
        if (getView() == null) {
            return;
        }
        switch (worker) {
            case HANDLE_NEWS_DETAIL_BODY: {
                // On failure the raw, unprocessed body is shown, so the article still appears.
                fillBody(mArticle.body);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int positionOffsetPixels) {
        // The horizontal parallax follows the pager offset, while onScrollChanged handles the
        // vertical scroll.
        Utils.manageParallax(mImage, positionOffsetPixels);
    }

    @Override
    public void onScrollChanged(int scrollPos) {
        Utils.manageVerticalParallax(mImage, scrollPos, true);
    }

    protected void setLoaderAnimation(View parentView) {
        ActivityHelper.startLoaderAnimationInverse(parentView);
    }

    /**
     * The window width and height from before fullscreen, saved on tablets only and restored by
     * hideVideoView.
     */
    private int mOldHeight;
    private int mOldWidth;
    /**
     * Set when a custom view is shown and cleared only by hideVideoView.
     */
    private boolean mIsFullscreen;
    private FrameLayout mRootLayout;
    private FrameLayout mVideoLayout;
    private WebChromeClient mChromeClient;
    private VideoView mCustomVideoView;
    private CustomViewCallback mViewCallback;
    /**
     * This is the window's own attributes object; it is changed in place and written back with
     * setAttributes.
     */
    private LayoutParams mWindowLayoutParams;

    private void setupVideoLayout(View view) {
        // A back key released while this overlay receives key events closes the video instead of
        // reaching the activity; all other keys pass through.
        mVideoLayout = new FrameLayout(getActivity()) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                    hideVideoView();
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            }
        };

        // The black background fills the screen around a video that does not match its aspect
        // ratio.
        mVideoLayout.setBackgroundResource(android.R.color.black);

        mVideoLayout.addView(view);
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        // The overlay fills the decor view, so it sits above everything else in the window.
        mRootLayout.addView(mVideoLayout, lp);
        mIsFullscreen = true;
        // On phones the screen is forced to landscape; on tablets the window is instead stretched
        // to fill the screen after its size is saved.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            mWindowLayoutParams = getActivity().getWindow().getAttributes();
            mOldWidth = mWindowLayoutParams.width;
            mOldHeight = mWindowLayoutParams.height;

            mWindowLayoutParams.width = LayoutParams.MATCH_PARENT;
            mWindowLayoutParams.height = LayoutParams.MATCH_PARENT;

            getActivity().getWindow().setAttributes(mWindowLayoutParams);
        }
    }

    public void hideVideoView() {
        // The overlay is removed and the WebView notified only while fullscreen, so a second call
        // (for example completion followed by back) does nothing twice.
        if (isFullscreen()) {
            if (mCustomVideoView != null) {
                mCustomVideoView.stopPlayback();
            }
            mRootLayout.removeView(mVideoLayout);
            mViewCallback.onCustomViewHidden();
            // The volume keys return to the default stream chosen by the system.
            getActivity().setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
            mIsFullscreen = false;
        }
        // This part runs even when not fullscreen: phones are set to portrait on each call, and
        // tablets get back their saved size once a size has been saved.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mWindowLayoutParams != null) {
            mWindowLayoutParams.width = mOldWidth;
            mWindowLayoutParams.height = mOldHeight;
            getActivity().getWindow().setAttributes(mWindowLayoutParams);
        }
    }

    public boolean isFullscreen() {
        return mIsFullscreen;
    }

    @Override
    public boolean onNewsDetailsBack() {
        // Returns true when the back press was used to leave fullscreen, and false to let the
        // activity handle back itself.
        boolean result = false;
        if (isFullscreen()) {
            hideVideoView();
            result = true;
        }
        return result;
    }

    @Override
    protected String getAdId() {
        // The ad identifier for this screen's banner is read from a string resource.
        return getString(R.string.dfp_news_details_banner);
    }
}
