/*
 * Shows a swipeable set of news articles passed in the intent, starting at a given position, with
 * a share action, a bottom ad banner and tracking for each page shown. Pager events are forwarded
 * to the adapter, which must therefore implement ViewPager.OnPageChangeListener. Back presses are
 * offered first to registered observers. The activity only goes back when none of them handles the
 * press.
 */
package com.galvimex.andbein.phone;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.NewsDetailsFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.DfpHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.PhoneNewsDetailsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsActivity extends NetcoDataUpActivity implements ViewPager.OnPageChangeListener {

    /**
     * Implemented by parts of the screen that want to intercept back. Return true when the press
     * was handled.
     */
    public static interface OnNewsDetailsBackInterface {
        boolean onNewsDetailsBack();
    }

    protected ArrayList<Articles> mArticles;

    private ViewPager mPager;

    private PagerAdapter mPagerAdapter;

    private int mPosition;

    /**
     * Ribbon id from the "ID" extra, 0 when absent. It picks the league for the banner and is
     * passed to tracking.
     */
    private int mRibbonId;

    private List<OnNewsDetailsBackInterface> mObservers = new ArrayList<OnNewsDetailsBackInterface>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so these fields already hold the intent values
        // for anything that call runs.
        mArticles = getIntent().getParcelableArrayListExtra("result");
        mPosition = getIntent().getIntExtra("position", 0);
        mRibbonId = getIntent().getIntExtra("ID", 0);
        super.onCreate(savedInstanceState);

        setTitle(null);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.share_item, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // The pager's current index is used directly as an index into mArticles, since the
            // adapter is built from that same list.
            int currentItem = mPager.getCurrentItem();
            Articles currentArticle = mArticles.get(currentItem);
            if (currentArticle != null) {
                shareArticle(currentArticle);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void addOnBackObserver(OnNewsDetailsBackInterface back) {
        mObservers.add(back);
    }

    public void removeOnBackObserver(OnNewsDetailsBackInterface back) {
        mObservers.remove(back);
    }

    protected void shareArticle(final Articles article) {
        NewsDetailsFragment.shareArticle(article, this);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_news_details_phone);
        initPager();
    }

    protected void initPager() {
        mPager = (ViewPager) findViewById(R.id.viewPager);
        mPagerAdapter = getPagerAdapter();
        mPager.setAdapter(mPagerAdapter);
        // The listener is attached after moving to the start position, so that first page is not
        // reported through onPageSelected. onPostCreate shows its banner instead.
        mPager.setCurrentItem(mPosition);
        mPager.setOnPageChangeListener(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        displayBannerForPosition(mPosition);
    }

    @Override
    public void onBackPressed() {
        // The compound OR evaluates every observer even after one returns true, so all of them see
        // the back press.
        boolean back = false;
        for (OnNewsDetailsBackInterface newsDetailsBackInterface : mObservers) {
            back |= newsDetailsBackInterface.onNewsDetailsBack();
        }
        if (!back) {
            super.onBackPressed();
        }
    }

    protected PagerAdapter getPagerAdapter() {
        return new PhoneNewsDetailsPagerAdapter(getSupportFragmentManager(), mArticles);
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE type, final Bundle payload) {
    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE type, final Bundle payload) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        if (mPagerAdapter != null) {
            ((ViewPager.OnPageChangeListener) mPagerAdapter).onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        if (mPagerAdapter != null) {
            ((ViewPager.OnPageChangeListener) mPagerAdapter).onPageSelected(position);
        }
        displayBannerForPosition(position);
    }

    private void displayBannerForPosition(final int pos) {
        // Picks the ad unit for the article's league, shows it, then records the view. A tracking
        // failure is caught, so it cannot stop the page from being displayed.
        Articles article = mArticles.get(pos);
        AppSettings.LEAGUES league = getLeague(article);
        String bannerAdId = getBannerAdId(league);

        displayBottomAd(bannerAdId);
        try {
            trackNewsEvent(article);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackNewsEvent(final Articles article) {
        final String param = ActivityHelper.getTrackNewsParam(this, article, mRibbonId);
        ActivityHelper.trackEvent(this, getString(R.string.ga_event_news_action),
                getString(R.string.ga_event_news_category), param, article, mRibbonId);
    }

    protected String getBannerAdId(AppSettings.LEAGUES league) {
        final int tag = DfpHelper.getNewsBottomAdId(league);
        // -1 means there is no ad resource for this league, and in that case null is passed on to
        // displayBottomAd.
        return tag != -1 ? getString(tag) : null;
    }

    protected AppSettings.LEAGUES getLeague(Articles article) {
        // The league comes from the ribbon id alone, so every page in one screen maps to the same
        // league.
        return AppSettings.getLeagueFromRibbonid(mRibbonId);
    }

    @Override
    public void onPageScrollStateChanged(final int position) {
        if (mPagerAdapter != null) {
            ((ViewPager.OnPageChangeListener) mPagerAdapter).onPageScrollStateChanged(position);
        }
    }

}
