/*
 * Shows a category's video articles in a paged grid and can host a ticker child fragment. onCreate
 * reads the category and ribbon id, and onViewCreated builds the adapter and wires the list with
 * this fragment as loader. loadItems starts the videos request, and a successful result is grouped
 * into rows of three for the adapter. The ribbon's league picks the ad units. Opening an item
 * starts the details activity for a result, so returning from it does not refresh the list.
 */
package com.galvimex.andbein.fragments.mena;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.abstracts.ArticleClickListener;
import com.galvimex.andbein.abstracts.CategoryInterface;
import com.galvimex.andbein.abstracts.ListAdapterWithLoader;
import com.galvimex.andbein.abstracts.ListViewLoader;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.adapters.mena.NewsGridAdapter;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.bo.fr.articles.ArticlesResult;
import com.galvimex.andbein.bo.fr.articles.ThreeArticles;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.DfpHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.VODListView;

import java.util.ArrayList;

public class VODGridFragment extends NetcoDataFragment implements ListViewLoader, AdapterView.OnItemClickListener, ArticleClickListener, CategoryInterface {

    /**
     * Tag that lets an existing ticker child fragment be found, so it is added only once.
     */
    public static final String TICKER = "Ticker";
    /**
     * Tags the details activity started from a click, so onActivityResult can spot its return.
     */
    public static final int REQUEST_CODE = 18;

    protected VODListView mNewsList;

    protected String mCatId;
    protected String mLanguage;

    protected ListAdapterWithLoader mAdapter;

    protected int mRibbonId;
    /**
     * Null when the ribbon id maps to no league, which makes the ad methods fall back to the
     * video-home units.
     */
    protected AppSettings.LEAGUES mLoadedLeague;

    /**
     * Last successful videos result, read by handleResult.
     */
    protected ArticlesResult mResult;


    public static Fragment newInstance(String categoryId, int id) {
        Bundle b = new Bundle();
        b.putString("categoryId", categoryId);
        b.putInt("ID", id);
        VODGridFragment f = new VODGridFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_videos);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is not null-checked, so the fragment needs arguments such as those set by
        // newInstance.
        mCatId = getArguments().getString("categoryId");
        mRibbonId = getArguments().getInt("ID");
        mLoadedLeague = AppSettings.getLeagueFromRibbonid(mRibbonId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_vod_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNewsList = (VODListView) findViewById(R.id.list);

        // createAdapter sets mAdapter as a side effect rather than returning it, and must run
        // before initListView uses the field.
        createAdapter();

        mNewsList.initListView(mAdapter, this, this);

        //if the ticker fragment is included
        if (findViewById(R.id.containerTicker) != null) {
            FragmentManager fm = getChildFragmentManager();
            Fragment fragment = fm.findFragmentByTag(TICKER);
            // The child FragmentManager can already hold the ticker after re-creation, so it is
            // added only when no fragment has that tag.
            if(fragment == null) {
                //create it
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.containerTicker, getTickerFragment(), TICKER);
                transaction.commit();
            }
        }
    }

    private Fragment getTickerFragment() {
        return NetcoApplication.getTickerFragment(getActivity(), false);
    }

    /**
     * Subclasses override this to install another adapter; any override must still assign
     * mAdapter.
     */
    protected void createAdapter() {
        mAdapter = new NewsGridAdapter(getActivity(), R.layout.list_loader, this);
    }

    @Override
    protected int getRibbonId() {
        return mRibbonId;
    }

    @Override
    protected void setActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE whichRequest, Bundle data) {
        // Only the videos request is handled; results for any other worker type are ignored.
        switch (whichRequest) {
        case FR_GET_VIDEOS:
            mResult = data.getParcelable("result");
            if (mResult != null) {
                handleResult();
            }
            else {
                // A success without a "result" parcel is treated like an error, and the list gets
                // null.
                mNewsList.onRequestFinished(null, mAdapter);
            }
            break;
        }
    }

    // Groups the articles into rows of three for the grid.
    protected void handleResult() {
        ArrayList<ThreeArticles> filteredResult = new ArrayList<ThreeArticles>();

        // The first empty slot of the current row takes each article. When all three are full, the
        // row is stored and the article opens a new row. For example, 4 articles give a full row
        // and then a row holding only the fourth.
        ThreeArticles threeArticles = new ThreeArticles();
        for (Articles articles : mResult.articles) {
            if (threeArticles.articles1 == null) {
                threeArticles.articles1 = articles;
            }
            else if (threeArticles.articles2 == null) {
                threeArticles.articles2 = articles;
            }
            else if (threeArticles.articles3 == null) {
                threeArticles.articles3 = articles;
            }
            else {
                filteredResult.add(threeArticles);

                threeArticles = new ThreeArticles();
                threeArticles.articles1 = articles;
            }
        }

        // Rows are stored in the loop only when a fourth article arrives, so the trailing row is
        // added here. An empty list yields no rows.
        if (threeArticles.articles1 != null) {
            filteredResult.add(threeArticles);
        }

        mNewsList.onRequestFinished(filteredResult, 6, mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        checkSpinner();

        // mHasBeenPaused is inherited. When it is set, resuming resets the list and the adapter,
        // so the content loads again.
        if (mHasBeenPaused) {
            refresh();
        }
    }

    /**
     * Split out so that subclasses can pass a different spinner index. This grid passes 2, where
     * the news grid passes 1.
     */
    protected void checkSpinner() {
        ActivityHelper.checkSpinner(getActivity(), 2);
    }

    protected void refresh() {
        // The view fields exist only after onViewCreated, so these checks let refresh run earlier
        // without failing.
        if (mNewsList != null) {
            mNewsList.reset();
        }

        if (mAdapter != null) {
            mAdapter.reset(true);
        }
    }

    @SuppressWarnings("fallthrough")
    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE whichRequest, Bundle data) {
        switch (whichRequest) {
        case FR_GET_VIDEOS:
            // A null result tells the list the request ended, so its loading state is closed even
            // on failure.
            mNewsList.onRequestFinished(null, mAdapter);
            break;
        }
    }

    @Override
    public void loadItems(DataService.WORKER_TYPE whichRequest, Bundle bundle) {
        // bundle must not be null, since entries are put into it directly.
        bundle.putString("categoryId", mCatId);
        // The language is added only when it is set and not empty.
        if (!TextUtils.isEmpty(mLanguage)) {
            bundle.putString("lang", mLanguage);
        }
        loadRequest(whichRequest, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This runs before onResume, so clearing the flag stops the list from reloading after the
        // details screen returns.
        if (requestCode == REQUEST_CODE) {
            mHasBeenPaused = false;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sends the adapter's whole data list and the tapped position to the details screen, which
        // needs getData() to return an ArrayList.
        Intent intent = IntentActionHelper.getNewsDetailsIntent(getActivity(), (ArrayList) mAdapter.getData(), position, mRibbonId);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void startActivityOnClick(View v, ArrayList<Articles> articles, int pos) {
        // Used for clicks inside a grid row, where the row's article list and position come from
        // the adapter.
        startActivityForResult(IntentActionHelper.getNewsDetailsIntent(v.getContext(), articles, pos, mRibbonId), REQUEST_CODE);
    }

    @Override
    protected String getInterstitialAdId() {
        // With no league, the video-home splash unit is used; otherwise the inherited choice
        // applies.
        return mLoadedLeague == null ? getString(R.string.dfp_video_home_splash) : super.getInterstitialAdId();
    }

    @Override
    protected String getAdId() {
        String adId = null;
        if (mLoadedLeague == null) {
            adId = getString(R.string.dfp_video_home_mobile);
        }
        else {
            int resId = DfpHelper.getHomeBottomAdId(mLoadedLeague);
            // A value of -1 from DfpHelper means the league has no bottom ad of its own, so the
            // inherited ad id is used.
            adId = resId != -1 ? getString(resId) : super.getAdId();
        }
        return adId;
    }

    @Override
    public String getCategoryId() {
        String catId = null;
        // Uses the field when it is set, and otherwise reads the arguments, which covers calls
        // made before onCreate.
        if (!TextUtils.isEmpty(mCatId)) {
            catId = mCatId;
        }
        else {
            catId = getArguments() != null ? getArguments().getString("categoryId") : null;
        }
        return catId;
    }
}
