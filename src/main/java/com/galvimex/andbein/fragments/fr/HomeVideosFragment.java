/*
 * Adds a pager and a linear list to the videos screen, fed by two requests built from one bundle.
 * The articles-or-videos result fills the pager and its page indicator, and the videos result is
 * inflated as rows below. When the parent fragment implements ForceLanguage, the bundle carries
 * its language, the header text is replaced, and opened details carry is_spanish true. Arabic mode
 * reverses both lists and starts at their far end.
 */
package com.galvimex.andbein.fragments.fr;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.ForceLanguage;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.bo.fr.articles.ArticlesResult;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.helpers.VideoHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.VideosPagerAdapter;

import java.util.Collections;

public class HomeVideosFragment extends VideosFragment {

    private ArticlesResult mResult2;

    public static Fragment newInstance(final String catId, final int id) {
        final Bundle args = new Bundle();
        args.putString("categoryId", catId);
        args.putInt("ID", id);

        final HomeVideosFragment frag = new HomeVideosFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView headerText = (TextView) findViewById(R.id.header);
        if (headerText != null && getParentFragment() != null && getParentFragment() instanceof ForceLanguage) {
            headerText.setText(R.string.item_spanish_featured);
        }
    }

    @Override
    protected VideosPagerAdapter getPagerAdapter() {
        return new VideosPagerAdapter(getPagerAdapterOnClickListener());
    }

    @Override
    protected void makeRequest() {
        final Bundle bundle = getRequestBundle();

        // Both requests share one bundle; onRequestFinishedSuccess tells the results apart by
        // worker type.
        loadRequest(DataService.WORKER_TYPE.FR_GET_ARTICLES_OR_VIDEOS, bundle);
        loadRequest(DataService.WORKER_TYPE.FR_GET_VIDEOS, bundle);
    }

    @Override
    protected void addAutoRefresh() {
        // Each auto-refresh registration gets its own freshly built bundle.
        addAutoRefresh(getRequestBundle(), ActivityHelper.getAutoRefreshPeriod(getActivity()), DataService.WORKER_TYPE.FR_GET_ARTICLES_OR_VIDEOS);
        addAutoRefresh(getRequestBundle(), ActivityHelper.getAutoRefreshPeriod(getActivity()), DataService.WORKER_TYPE.FR_GET_VIDEOS);
    }

    private Bundle getRequestBundle() {
        // Starts from the news bundle for mCatId and adds "lang" only when the parent forces a
        // language.
        final Bundle bundle = RequestManagerHelper.getNewsBundle(1, 5, mCatId);

        if (getParentFragment() != null && getParentFragment() instanceof ForceLanguage) {
            final String lang = ((ForceLanguage) getParentFragment()).getLanguage();
            bundle.putString("lang", lang);
        }

        return bundle;
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE workerType, final Bundle data) {
        switch (workerType) {
            case FR_GET_ARTICLES_OR_VIDEOS: {
                mResult = data.getParcelable("result");
                if (mResult == null) {
                    Util.setNoResults(this);
                } else {
                    if (mIsArabic) {
                        // Reversed before setData, so the first article lands on the last page;
                        // the setCurrentItem call below then opens the pager there.
                        Collections.reverse(mResult.articles);
                    }
                    mPagerAdapter.setData(mResult.articles);
                    mIndicator.notifyDataSetChanged();
                    mIndicator.requestLayout();

                    // The indicator shows only when there is more than one page and mIsNissan is
                    // false.
                    if (mPagerAdapter.getCount() > 1 && !mIsNissan) {
                        mIndicator.setVisibility(View.VISIBLE);
                    } else {
                        mIndicator.setVisibility(View.GONE);
                    }

                    if (mIsArabic) {
                        mIndicator.setCurrentItem(mPagerAdapter.getCount() - 1);
                    }

                    Util.switchViewSwitcher(this);
                }
                break;
            }
            case FR_GET_VIDEOS: {
                // A null videos result is ignored silently. Only the pager request's result or
                // error shows the no-results state, because the error handler handles
                // FR_GET_ARTICLES_OR_VIDEOS alone.
                mResult2 = data.getParcelable("result");
                if (mResult2 != null) {
                    if (mIsArabic) {
                        Collections.reverse(mResult2.articles);
                    }
                    ActivityHelper.addToLinear(getActivity(), mLinear, this, mResult2.articles, R.layout.item_video_linear, new ActivityHelper.LinearViewInterface() {
                        @Override
                        public void setView(final View view, final Object object, final int position) {
                            VideoHelper.setView(view, (Articles) object, setShortHeadline());
                            // The tag is the row's index in mResult2.articles, after any reverse;
                            // onClick reads it back.
                            view.setTag(position);
                            view.setOnClickListener(HomeVideosFragment.this);
                        }
                    });
                    if (mIsArabic) {
                        // After the reverse the first video sits at the right end, so the list is
                        // scrolled there.
                        scrollToRight();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE workerType, final Bundle payload) {
        switch (workerType) {
            case FR_GET_ARTICLES_OR_VIDEOS: {
                Util.setNoResults(this);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected View.OnClickListener getPagerAdapterOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Pager pages carry their index in mResult.articles as a tag, while list rows are
                // handled by onClick against mResult2.
                if (mResult != null) {
                    final Integer position = (Integer) v.getTag();
                    boolean isSpanish = false;
                    if (getParentFragment() != null && getParentFragment() instanceof ForceLanguage) {
                        isSpanish = true;
                    }

                    final Intent intent = IntentActionHelper.getNewsDetailsIntent(getActivity(), mResult.articles, position, mRibbonId);
                    intent.putExtra("is_spanish", isSpanish);
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Handles taps on the video list rows added for FR_GET_VIDEOS, opening details over the whole
     * mResult2 list at the tapped index.
     */
    @Override
    public void onClick(final View v) {
        if (mResult2 != null) {
            final Integer position = (Integer) v.getTag();
            final Intent intent = IntentActionHelper.getNewsDetailsIntent(getActivity(), mResult2.articles, position, mRibbonId);
            if (getParentFragment() != null && getParentFragment() instanceof ForceLanguage) {
                intent.putExtra("is_spanish", true);
            }
            startActivity(intent);
        }
    }
}
