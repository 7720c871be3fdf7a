/*
 * Social screen that shows the page named by the facebook_url string in a WebView, next to a child
 * Twitter fragment. onCreate reads the category and ribbon id that newInstance stored.
 * onViewCreated starts the loader animation, loads the page, switches the view switcher when
 * loading finishes, and adds or recovers the Twitter child by tag. Twitter connection callbacks
 * are forwarded to that child once it is set, and data request results are ignored.
 */
package com.galvimex.andbein.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.twitternetcolib.TwitterConnexionInterface;
import com.galvimex.utils.OnPageFinishedInterface;
import com.galvimex.utils.Utils;

/**
 * The type Pulse fragment.
 */
public class PulseFragment extends NetcoDataFragment implements TwitterConnexionInterface {

    /**
     * The constant TWITTER.
     */
    public static final String TWITTER = "Twitter";
    /**
     * The M cat id.
     */
    protected String mCatId;
    /**
     * The M ribbon id.
     */
    protected int mRibbonId;
    private WebView mWebView;
    private TwitterFragment mTwitterFragment;

    /**
     * New instance fragment.
     *
     * @param catId    the cat id
     * @param ribbonId the ribbon id
     * @return the fragment
     */
    public static Fragment newInstance(String catId, int ribbonId) {
        Log.d("DEBUG==", "PulseFragment");
        Bundle bundle = new Bundle();
        // The keys "categoryId" and "ID" must match the ones read back in onCreate.
        bundle.putString("categoryId", catId);
        bundle.putInt("ID", ribbonId);
        Fragment frag = new PulseFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set the arguments; a fragment built another way would have
        // a null getArguments() here.
        mCatId = getArguments().getString("categoryId");
        mRibbonId = getArguments().getInt("ID");
    }

    @Override
    protected void setActionBar(ActionBar actionBar) {
        // Shows the plain title from menu_social_pulse and turns off any custom action bar view.
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setTitle(R.string.menu_social_pulse);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_pulse_tablet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loader stays up until the WebView reports the page finished, which then switches the
        // view switcher with id viewSwitcher2.
        ActivityHelper.startLoaderAnimation(view);
        mWebView = (WebView) findViewById(R.id.webview);

        Utils.initWebView(mWebView, true, new OnPageFinishedInterface() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Util.switchViewSwitcherWithId(getView(), R.id.viewSwitcher2);
            }
        });
        mWebView.loadUrl(getString(R.string.facebook_url));

        FragmentManager fragmentManager = getChildFragmentManager();
        // After re-creation, the child fragment manager already holds the tagged Twitter fragment.
        // A new one is added only when no fragment tagged TWITTER exists, which avoids a duplicate
        // in twitterContainer.
        Fragment fragment = fragmentManager.findFragmentByTag(TWITTER);

        if (fragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // mTwitterFragment is assigned here, or from the restored fragment below.
            fragment = mTwitterFragment = (TwitterFragment) TwitterFragment.newInstance();
            transaction.replace(R.id.twitterContainer, fragment, TWITTER);

            // commit() schedules the transaction, so the child is not attached at once, although
            // mTwitterFragment is already set.
            transaction.commit();
        } else {
            mTwitterFragment = (TwitterFragment) fragment;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHelper.checkSpinner(getActivity(), 5);
    }

    /**
     * Get ribbon id int.
     *
     * @return the int
     */
    @Override
    protected int getRibbonId() {
        return mRibbonId;
    }

    /**
     * Request results are ignored on this screen.
     */
    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {

    }

    @Override
    public void startAuthentication() {
        // Does nothing until the Twitter fragment is set in onViewCreated.
        if (mTwitterFragment != null) {
            mTwitterFragment.startAuthentication();
        }
    }

    @Override
    public void accountChanged() {
        // Like startAuthentication, this is ignored until onViewCreated has set the Twitter
        // fragment.
        if (mTwitterFragment != null) {
            mTwitterFragment.accountChanged();
        }
    }

    /**
     * Account removal is not forwarded to the Twitter fragment.
     */
    @Override
    public void accountsRemoved() {

    }

    @Override
    protected String getEasyTrackerSectionTag() {
        // Analytics section tag comes from the ga_section_pulse string.
        return getString(R.string.ga_section_pulse);
    }
}
