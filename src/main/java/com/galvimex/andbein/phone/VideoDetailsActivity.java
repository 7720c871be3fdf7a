/*
 * Shows a single video article chosen from the intent's article list, with a share action,
 * fullscreen support driven by the player, and one tracking event when the content is built. The
 * pager adapter receives the ribbon id, a flag for being opened from the casting service, and a
 * Spanish flag. The adapter also gets the first chance to handle a back press for the current
 * page.
 */
package com.galvimex.andbein.phone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.NewsDetailsFragment;
import com.galvimex.andbein.fragments.PhoneVideoDetailsFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.PhoneVideoDetailsPagerAdapter;
import com.galvimex.andbein.hssplayer.PlayerHelper;

import java.util.ArrayList;

public class VideoDetailsActivity extends NetcoDataUpActivity implements PlayerHelper.ToggleFullscreenListener {

    private int mPosition;

    private ArrayList<Articles> mArticles;

    protected ViewPager mPager;

    protected PagerAdapter mAdapter;

    /**
     * From the "extra_from_chrome_cast_service" extra, false when absent. It is passed through to
     * the adapter.
     */
    protected boolean mFromChromeCastService;

    protected int mRibbonId;

    protected boolean mIsSpanish;

    /**
     * Top padding saved on the first entry to fullscreen so it can be restored on exit. A value of
     * 0 means it has not been recorded yet.
     */
    private int mPaddingTop = 0;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        mArticles = getIntent().getParcelableArrayListExtra("result");
        mPosition = getIntent().getIntExtra("position", 0);
        mRibbonId = getIntent().getIntExtra("ID", 0);

        mFromChromeCastService = getIntent().getBooleanExtra("extra_from_chrome_cast_service", false);
        mIsSpanish = getIntent().getBooleanExtra("is_spanish", false);

        super.onCreate(savedInstanceState);

        setTitle(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // mPosition indexes the full intent list, so it is checked against the list's size before
        // reading.
        if (item.getItemId() == R.id.menu_share && mPosition < mArticles.size()) {
            Articles currentArticle = mArticles.get(mPosition);
            if (currentArticle != null) {
                shareArticle(currentArticle);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected void shareArticle(final Articles article) {
        NewsDetailsFragment.shareArticle(article, this);
    }

    @Override
    public void setContentView() {

        setContentView(R.layout.layout_news_details_phone);

        mPager = (ViewPager) findViewById(R.id.viewPager);
        // Only the article at mPosition is put into the adapter's list, so the pager holds one
        // page.
        ArrayList<Articles> articles = new ArrayList<Articles>();
        Articles article = mArticles.get(mPosition);
        articles.add(article);
        mAdapter = createPagerAdapter(articles);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(mPosition);
        try {
            // Tracking runs after the adapter is set, because it looks up the page fragment
            // through the adapter. Any exception is printed and the screen still opens.
            trackNewsEvent(article);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackNewsEvent(Articles article) {
        final String param = ActivityHelper.getTrackNewsParam(this, article, mRibbonId);
        // Stays false unless the current page fragment is a PhoneVideoDetailsFragment that reports
        // completion.
        boolean isVideoCompleted = false;
        Fragment f = ((PhoneVideoDetailsPagerAdapter) mAdapter).getFragment(mPager.getCurrentItem());
        if (f instanceof PhoneVideoDetailsFragment) {
            isVideoCompleted = ((PhoneVideoDetailsFragment) f).isVideoComplete();
        }
        ActivityHelper.trackEvent(this, getString(R.string.ga_event_vod_action),
                getString(R.string.ga_event_vod_category), param, article, mRibbonId, isVideoCompleted);
    }

    protected PagerAdapter createPagerAdapter(final ArrayList<Articles> args) {
        return new PhoneVideoDetailsPagerAdapter(getSupportFragmentManager(), args, mRibbonId, mFromChromeCastService,
                mIsSpanish);
    }

    @Override
    public void onBackPressed() {
        // The adapter handles back for the current page first. The activity goes back only when
        // the adapter returns false.
        if (!((PhoneVideoDetailsPagerAdapter) mAdapter).onBackPressed(mPager.getCurrentItem())) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE type, final Bundle payload) {
    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE type, final Bundle payload) {
    }

    @Override
    public void toggleFullscreen(final boolean fullscreen) {
        // Example: with 56 px of top padding, entering fullscreen records 56 and clears all
        // padding; leaving sets the top back to 56 and the other sides to 0. The value is recorded
        // once, so later toggles reuse it.
        if (fullscreen) {
            if (mPaddingTop == 0) {
                mPaddingTop = mPager.getPaddingTop();
            }
            mPager.setPadding(0, 0, 0, 0);
        } else {
            mPager.setPadding(0, mPaddingTop, 0, 0);
        }
    }
}
