/*
 * Shows one video article on tablet in a ViewPager, taken at the given position from the article
 * list passed in the intent, and tracks a video analytics event for it. The intent also supplies
 * the ribbon id, the Spanish flag and whether the launch came from the cast service, and these are
 * handed to the pager adapter. When casting is enabled in resources, a ChromeCastHelper follows
 * the activity lifecycle and options menu, and receives its player view through initChromeCast.
 * Back presses go to the adapter's current page first.
 */
package com.galvimex.andbein.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.Window;

import com.galvimex.andbein.abstracts.NetcoAdActivity;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.chromecast.ChromeCastHelper;
import com.galvimex.andbein.chromecast.ChromeCastPlayerView;
import com.galvimex.andbein.fragments.VideoDetailsFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.VideoDetailsPagerAdapter;

import java.util.ArrayList;

public class VideoDetailsActivity extends NetcoAdActivity {

    public static final String TAG = VideoDetailsActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requesting the title-less window has to happen before any content is set, so it comes
        // before super.onCreate and the explicit setContentView call below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Missing extras fall back to position 0, ribbon id 0 and both flags false; a missing list
        // leaves mArticles null, and the pager then gets an empty adapter.
        mArticles = getIntent().getParcelableArrayListExtra("result");
        mPosition = getIntent().getIntExtra("position", 0);
        mRibbonId = getIntent().getIntExtra("ID", 0);
        mFromChromeCastService = getIntent().getBooleanExtra("extra_from_chrome_cast_service", false);
        mIsSpanish = getIntent().getBooleanExtra("is_spanish", false);

        setContentView();

        // mChromeCastHelper stays null when casting is disabled, and every lifecycle and menu
        // method below checks for that before forwarding.
        boolean chromeCastIsEnable = getResources().getBoolean(R.bool.chromcast_is_enabled);

        if (chromeCastIsEnable) {
            mChromeCastHelper = new ChromeCastHelper(this);
        }
    }

    /**
     * Content view to set
     */
    public void setContentView() {
        setContentView(R.layout.layout_news_details_tablet);
        mPager = (ViewPager) findViewById(R.id.viewPager);

        // Create argument for adapter
        ArrayList<Articles> articles = new ArrayList<Articles>();

        // Add article corresponding to the position selected
        if (mArticles != null) {
            // Only the selected article goes into the adapter, so the pager holds a single page
            // even when the intent's list has several.
            Articles article = mArticles.get(mPosition);
            articles.add(article);

            // Tracking failures are printed and swallowed so they cannot keep the page from being
            // shown.
            try {
                trackNewsEvent(article);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Set adapter
        mAdapter = createPagerAdapter(articles);
        mPager.setAdapter(mAdapter);

        // Set page to load
        mPager.setCurrentItem(mPosition);
    }

    private void trackNewsEvent(Articles article) {
        String param = ActivityHelper.getTrackNewsParam(this, article, mRibbonId);

        boolean isVideoComplete = false;

        // The adapter may not be created yet when the first article is tracked
        if (mAdapter instanceof VideoDetailsPagerAdapter) {
            Fragment fragment = ((VideoDetailsPagerAdapter) mAdapter).getFragment(mPager.getCurrentItem());

            if (fragment instanceof VideoDetailsFragment) {
                isVideoComplete = ((VideoDetailsFragment) fragment).isVideoComplete();
            }
        }

        ActivityHelper.trackEvent(this, getString(R.string.ga_event_vod_action), getString(R.string.ga_event_vod_category),
                getString(R.string.ga_event_vod_param, param), article, mRibbonId, isVideoComplete);
    }

    /**
     * @param articles news
     * @return the news details pager adapter
     */
    protected PagerAdapter createPagerAdapter(ArrayList<Articles> articles) {
        // Subclasses may override this, but onBackPressed casts mAdapter to
        // VideoDetailsPagerAdapter, so the returned adapter has to be that type or a subclass of
        // it.
        return new VideoDetailsPagerAdapter(getSupportFragmentManager(),
                articles, mRibbonId, mFromChromeCastService, mIsSpanish);
    }

    @Override
    public void onRequestFinishedSuccess(int workerType, Bundle resultData) {
    }

    @Override
    public void onRequestFinishedError(int workerType, Bundle resultData) {
    }

    @Override
    public void onBackPressed() {
        // The current page gets first chance at the back press, and the activity closes only when
        // the adapter reports the press as not consumed.
        if (!((VideoDetailsPagerAdapter) mAdapter).onBackPressed(mPager.getCurrentItem())) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mChromeCastHelper != null) {
            mChromeCastHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mChromeCastHelper != null) {
            mChromeCastHelper.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mChromeCastHelper != null) {
            mChromeCastHelper.onDestroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The share item is inflated first, and the helper is then given the same inflater and
        // menu to add to.
        inflater.inflate(R.menu.share_item, menu);
        if (mChromeCastHelper != null) {
            mChromeCastHelper.onCreateOptionsMenu(inflater, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    // ----------------------------------------
    // chrome cast stuff
    // ----------------------------------------

    public void initChromeCast(ChromeCastPlayerView chromeCastPlayerView) {
        // With casting disabled the player view is simply ignored.
        if (mChromeCastHelper != null) {
            mChromeCastHelper.setChromCastPlayerView(chromeCastPlayerView);
        }
    }

    /**
     * The page position
     */
    protected int mPosition;

    /**
     * The data adapter
     */
    protected PagerAdapter mAdapter;

    /**
     * The view pager
     */
    protected ViewPager mPager;

    /**
     * The news
     */
    private ArrayList<Articles> mArticles;

    /**
     * The ribbon id
     */
    protected int mRibbonId;

    /**
     * The chrome cast helper
     */
    protected ChromeCastHelper mChromeCastHelper;

    /**
     * If true indicates that this activity was called from the chromcast service.
     */
    protected boolean mFromChromeCastService;

    /**
     * Whether the articles are in spanish
     */
    protected boolean mIsSpanish;
}
