/*
 * Shows a tennis round's results on the phone home-category screen, with a list header that hosts
 * a ticker, a latest-videos pager and a news list as child fragments. newInstance stores the
 * round, category id and ribbon id as arguments, and onCreate reads both ids back so the videos
 * and news factories can pass them on. addHeader inflates the header into mListView and adds each
 * child fragment only if the child fragment manager holds none with that tag, so running it again
 * after recreation does not stack duplicate children.
 */
package com.galvimex.andbein.fragments.opta.tennis.results;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.opta.tennis.TennisRound;
import com.galvimex.andbein.fragments.fr.NewsFragment;
import com.galvimex.andbein.fragments.fr.PagerVideosFragment;
import com.galvimex.andbein.master.R;

public class HomePhoneResultsTennisRoundFragment extends PhoneResultsTennisRoundFragment {

    public static final String TICKER = "Ticker";
    public final static String LOGIN = "Login";
    public final static String VIDEOS = "VIDEOS";
    public final static String NEWS = "News";

    /**
     * The "categoryId" and "ID" keys must match the keys onCreate reads; the round itself goes
     * under "result".
     */
    public static Fragment newInstance(TennisRound matchDay, String catId, int ribbonId) {
        final Bundle bundle = new Bundle();
        bundle.putString("categoryId", catId);
        bundle.putInt("ID", ribbonId);
        bundle.putParcelable("result", matchDay);
        final HomePhoneResultsTennisRoundFragment frag = new HomePhoneResultsTennisRoundFragment();
        frag.setArguments(bundle);
        return frag;
    }

    private int mRibbonId;
    private String mCatId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null when the fragment is built without newInstance, so these reads
        // would throw in that case.
        mRibbonId = getArguments().getInt("ID");
        mCatId = getArguments().getString("categoryId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses this screen's own layout in place of whatever the superclass would inflate;
        // attachToRoot is false because the fragment manager attaches the view.
        return inflater.inflate(R.layout.fgt_results_tennis_round_phone_home_cat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void addHeader() {
        final LayoutInflater from = LayoutInflater.from(getActivity());

        // Inflated against mListView only for layout params; addHeaderView attaches it, and the
        // containers targeted below must exist inside this header.
        final View v = from.inflate(R.layout.header_home_category_tennis_phone, mListView, false);
        mListView.addHeaderView(v);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction;

        // The tag lookup makes each of the three additions happen once per child fragment manager,
        // e.g. after a configuration change the restored children are kept.
        if (fragmentManager.findFragmentByTag(TICKER) == null) {
            transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.containerTicker, getTickerFragment(), TICKER);
            // Each child gets its own transaction, and commit only schedules it, so the children
            // appear asynchronously.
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
     * Protected so a subclass can supply a different videos or news fragment while keeping the
     * same header wiring.
     */
    protected Fragment getVideosFragment() {
        return PagerVideosFragment.newInstance(getString(R.string.latest_videos), mCatId, mRibbonId, R.drawable.picto_title_videos);
    }

    protected Fragment getNewsFragment() {
        return NewsFragment.newInstance(mCatId, mRibbonId);
    }
}
