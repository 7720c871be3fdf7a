/*
 * Shows the videos of one category. The first article returned goes into a carousel ViewPager and
 * the rest go into a horizontal strip of items below it. newInstance stores the category id and
 * ribbon id as arguments and onCreate reads them. onViewCreated then uses them to request the
 * data, schedule auto-refresh and pick the league header. Each successful load replaces mResult
 * and rebuilds both lists in handleResult, and clicks on either part open the news details screen
 * with the matching list and position. Arabic layouts reverse the pager and the strip and scroll
 * the strip to its right end.
 */
package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.bo.fr.articles.ArticlesResult;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.helpers.VideoHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.VideosPagerAdapter;
import com.galvimex.utils.carousel.CarouselRatioViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;

public class VideosFragment extends NetcoDataFragment implements View.OnClickListener {
    protected CarouselRatioViewPager mViewPager;
    protected CirclePageIndicator mIndicator;

    protected HorizontalScrollView mHorizontalScrollView;
    protected LinearLayout mLinear;
    protected String mCatId;
    protected VideosPagerAdapter mPagerAdapter;
    protected ArticlesResult mResult;
    protected int mRibbonId;
    /**
     * Set in onViewCreated only for the France Champions League case; handleResult then keeps the
     * page indicator hidden.
     */
    protected boolean mIsNissan = false;
    /**
     * Rebuilt on each result: mFirstArticle holds at most the first article, shown in the pager,
     * and mOtherArticles holds the remainder for the strip. Both stay null until the first
     * successful load.
     */
    private ArrayList<Articles> mOtherArticles;
    private ArrayList<Articles> mFirstArticle;

    /**
     * The ribbon id is stored under "ID", which onCreate reads back.
     */
    public static Fragment newInstance(String catId, int ribbon_id) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", catId);
        bundle.putInt("ID", ribbon_id);
        VideosFragment frag = new VideosFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mCatId stays null and mRibbonId stays 0, the int default; the -1
        // fallback applies only when arguments exist but lack the key.
        if (getArguments() != null) {
            mCatId = getArguments().getString("categoryId");
            mRibbonId = getArguments().getInt("ID", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_home_videos, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityHelper.startLoaderAnimation(view);
        makeRequest();
        // Uses the same request bundle and worker type as makeRequest, so automatic reloads show
        // the same category.
        addAutoRefresh();
        mViewPager = (CarouselRatioViewPager) findViewById(R.id.viewPager);
        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        mPagerAdapter = getPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator = (CirclePageIndicator) findViewById(R.id.circlePageIndicator);
        // The pager's own page-change listener is handed to the indicator, which takes over the
        // pager's listener in setViewPager and forwards page changes to the one given here.
        mViewPager.initWithoutOnPageChangeListener();
        mIndicator.setOnPageChangeListener(mViewPager.pageChangeListener);
        if (mIsArabic) {
            mViewPager.setReverse(true);
        }
        mLinear = (LinearLayout) findViewById(R.id.linear);
        mIndicator.setViewPager(mViewPager);
        // The ribbon id decides the league. If none matches, the header image falls back to the
        // recommended icon and the header text stays as the layout sets it.
        AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonid(mRibbonId);
        ImageView imageView = (ImageView) findViewById(R.id.pager_news_header_image);
        if (league != null) {
            if (imageView != null) {
                imageView.setImageResource(league.getDrawableId());
            }
            TextView header = (TextView) findViewById(R.id.header);
            if (header != null) {
                header.setText(league.getName(getActivity()));
            }
        } else {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_recommended);
            }
        }
        if (AppHelper.isFrance()) {
            View nissan = findViewById(R.id.nissan);
            if (league != null) {
                // Leagues are compared by their localized names, both resolved through the same
                // activity. The nissan view and the indicator are toggled only when the nissan
                // view exists, and mIsNissan is set only in that case.
                if (league.getName(getActivity()).equals(AppSettings.LEAGUES.FOOT_CHAMPIONS_LEAGUE.getName(getActivity()))) {
                    if (nissan != null) {
                        mIsNissan = true;
                        nissan.setVisibility(View.VISIBLE);
                        mIndicator.setVisibility(View.GONE);
                    }
                } else {
                    if (nissan != null) {
                        nissan.setVisibility(View.GONE);
                        mIndicator.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    protected void addAutoRefresh() {
        addAutoRefresh(RequestManagerHelper.getNewsBundle(1, 6, mCatId), ActivityHelper.getAutoRefreshPeriod(getActivity()), DataService.WORKER_TYPE.FR_GET_VIDEOS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the category after the fragment was paused.
        if (mHasBeenPaused) {
            makeRequest();
        }
        // mViewPager is assigned in onViewCreated, so this call, like the one in onPause, needs
        // the view to have been created.
        mViewPager.setPaused(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewPager.setPaused(true);
    }

    protected VideosPagerAdapter getPagerAdapter() {
        return new VideosPagerAdapter(getPagerAdapterOnClickListener());
    }

    protected View.OnClickListener getPagerAdapterOnClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // While mResult is null, clicks are ignored. The position is the tag carried by
                // the pager adapter's page view and indexes into mFirstArticle.
                if (mResult != null) {
                    Integer position = (Integer) v.getTag();
                    startActivity(IntentActionHelper.getNewsDetailsIntent(getActivity(), mFirstArticle,
                            position, mRibbonId));
                }
            }
        };
    }

    protected void makeRequest() {
        // The same bundle is built for auto-refresh in addAutoRefresh.
        loadRequest(DataService.WORKER_TYPE.FR_GET_VIDEOS, RequestManagerHelper.getNewsBundle(1, 6, mCatId));
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case FR_GET_VIDEOS:
                // A null result shows the no-results state and also turns off both click handlers
                // until the next good load.
                mResult = (ArticlesResult) payload.getParcelable("result");
                if (mResult != null) {
                    handleResult();
                    Util.switchViewSwitcher(this);
                } else {
                    Util.setNoResults(this);
                }
                break;
        }
    }

    protected void handleResult() {
        mFirstArticle = new ArrayList<Articles>();
        mOtherArticles = new ArrayList<Articles>();
        // Example: five articles put the first in mFirstArticle and the other four in
        // mOtherArticles; an empty result leaves both lists empty.
        for (Articles article : mResult.articles) {
            if (mFirstArticle.size() < 1) {
                mFirstArticle.add(article);
            } else {
                mOtherArticles.add(article);
            }
        }
        mPagerAdapter.setData(mFirstArticle);
        mIndicator.notifyDataSetChanged();
        mIndicator.requestLayout();
        // The indicator appears only when the adapter reports more than one page and the nissan
        // view is not in use.
        if (mPagerAdapter.getCount() > 1 && !mIsNissan) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.GONE);
        }
        if (mIsArabic) {
            // Reversing mOtherArticles in place keeps it in line with the strip built from it,
            // because onClick later indexes this same list by the tagged position.
            Collections.reverse(mOtherArticles);
        }
        ActivityHelper.addToLinear(getActivity(), mLinear, this, mOtherArticles, R.layout.item_video_linear, new ActivityHelper.LinearViewInterface() {
            public void setView(View inflatedView, Object article, int position) {
                Articles item = (Articles) article;
                // setShortHeadline lets a subclass choose the headline form. The tagged position
                // is what onClick passes on.
                VideoHelper.setView(inflatedView, item, setShortHeadline());
                inflatedView.setTag(position);
                inflatedView.setOnClickListener(VideosFragment.this);
            }
        });
        if (mIsArabic) {
            // After reversal, the first strip article sits at the right end, so the strip is
            // scrolled there.
            scrollToRight();
        }
    }

    protected void scrollToRight() {
        if (mHorizontalScrollView != null) {
            // Posted so the scroll happens after the strip is measured; the fields are checked
            // again when the task runs.
            mHorizontalScrollView.post(new Runnable() {
                public void run() {
                    if (mHorizontalScrollView != null && mLinear != null) {
                        mHorizontalScrollView.scrollTo(mLinear.getMeasuredWidth(), 0);
                    }
                }
            });
        }
    }

    /**
     * Hook passed to VideoHelper.setView for each strip item.
     */
    protected boolean setShortHeadline() {
        return true;
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case FR_GET_VIDEOS:
                // Errors show the no-results state but leave mResult and both lists as they were.
                Util.setNoResults(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Strip items index into mOtherArticles, while the pager listener uses mFirstArticle.
        if (mResult != null) {
            Integer position = (Integer) v.getTag();
            startActivity(IntentActionHelper.getNewsDetailsIntent(getActivity(), mOtherArticles,
                    position, mRibbonId));
        }
    }
}
