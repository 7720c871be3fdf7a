/*
 * Shows a day's soccer results as the phone home-screen variant, adding a header that hosts a
 * ticker, a videos pager and a news list above the results. It reuses the parent's list, adapter
 * and click handling, and replaces only the layout and the header hook. The category id and ribbon
 * id travel in the arguments and are read in onCreate. They are then passed to the video and news
 * child fragments when addHeader runs from the parent's onViewCreated.
 */
package com.galvimex.andbein.fragments.opta.foot.results;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.opta.f1.MatchDay;
import com.galvimex.andbein.fragments.fr.NewsFragment;
import com.galvimex.andbein.fragments.fr.PagerVideosFragment;
import com.galvimex.andbein.master.R;

public class HomePhoneResultsSoccerMatchDayFragment extends PhoneResultsSoccerMatchDayFragment {
    public static final String NEWS = "News";
    public static final String TICKER = "Ticker";
    public static final String VIDEOS = "VIDEOS";
    public static final String LOGIN = "Login";

    /**
     * Category id from the "categoryId" argument, forwarded to the videos and news children.
     */
    private String mCatId;
    /**
     * This class's own copy of the ribbon id; it hides the parent field of the same name, but both
     * are read from the same "ID" argument and so hold the same value.
     */
    private int mRibbonId;

    /**
     * @param matchDay {@link MatchDay} object
     * @return {@link PhoneResultsSoccerMatchDayFragment}
     */
    public static Fragment newInstance(MatchDay matchDay, String catId, int ribbonId) {
        // Uses the same "result" and "ID" keys the parent's onCreate reads, so the parent restores
        // the match day and ribbon id from this bundle too.
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", catId);
        bundle.putInt("ID", ribbonId);
        bundle.putParcelable("result", matchDay);
        final HomePhoneResultsSoccerMatchDayFragment frag = new HomePhoneResultsSoccerMatchDayFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the arguments are already known to exist when the parent
        // has read them.
        mRibbonId = getArguments().getInt("ID");
        mCatId = getArguments().getString("categoryId");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_results_matchday_home_phone, container, false);
    }

    @Override
    protected void addHeader() {
        final LayoutInflater from = LayoutInflater.from(getActivity());
        // Inflated with the list as parent but not attached, so addHeaderView controls where it is
        // placed.
        final View v = from.inflate(R.layout.header_home_category_phone, mListView, false);
        mListView.addHeaderView(v);

        // Child fragments are restored by the child manager after recreation, so each one is added
        // only when no fragment with its tag exists yet; this prevents duplicate ticker, video or
        // news fragments after a rotation.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction;
        if (fragmentManager.findFragmentByTag(TICKER) == null) {
            transaction = fragmentManager.beginTransaction();
            // Each child goes into its own container in the header layout, in its own transaction,
            // so one child being present does not stop the others from being added.
            transaction.replace(R.id.containerTicker, getTickerFragment(), TICKER);
            transaction.commit();
        }
        if (fragmentManager.findFragmentByTag(VIDEOS) == null) {
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.containerVideos, getVideosFragment(), VIDEOS);
            transaction.commit();
        }
        if (fragmentManager.findFragmentByTag(NEWS) == null) {
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.containerNews, getNewsFragment(), NEWS);
            transaction.commit();
        }
    }

    private Fragment getTickerFragment() {
        return NetcoApplication.getTickerFragment(getActivity(), true);
    }

    /**
     * Protected so a subclass can supply a different videos fragment; mCatId and mRibbonId must be
     * set by onCreate before this runs.
     */
    protected Fragment getVideosFragment() {
        return PagerVideosFragment.newInstance(getString(R.string.latest_videos), mCatId, mRibbonId, R.drawable
                .picto_title_videos);
    }

    protected Fragment getNewsFragment() {
        return NewsFragment.newInstance(mCatId, mRibbonId);
    }
}
