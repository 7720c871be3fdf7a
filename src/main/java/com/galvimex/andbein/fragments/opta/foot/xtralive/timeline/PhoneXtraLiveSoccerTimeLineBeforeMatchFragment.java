/*
 * Shows the phone pre-match screen. It reads a Match from its arguments, inflates the phone layout
 * and places a live child fragment in the containerHistory slot. onCreate must run before
 * onViewCreated, because the child is built from mMatch. onViewCreated then wires the arrow,
 * commits the child and switches the view switcher. Taps on the arrow chevron go to whatever
 * SlidingArrowListener was set, and both request callbacks do nothing here. The tablet subclass
 * keeps this flow but overrides the layout, the view setup and the child fragment.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.abstracts.SlidingArrowListener;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.master.R;

public class PhoneXtraLiveSoccerTimeLineBeforeMatchFragment extends NetcoDataFragment {


    /**
     * Cached child fragment, built once by getLiveFragment and then reused, so a recreated view
     * adds the same instance again.
     */
    protected TabletXtraLiveSoccerTimeLineBeforeMatchLiveFragment mXtraLiveFragment;
    protected Match mMatch;

    public ImageView mArrow;


    private SlidingArrowListener mSlidingArrowListener;


    public static PhoneXtraLiveSoccerTimeLineBeforeMatchFragment newInstance(Match match) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("match_item", match);


        PhoneXtraLiveSoccerTimeLineBeforeMatchFragment fragment = new PhoneXtraLiveSoccerTimeLineBeforeMatchFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both checks leave mMatch null instead of failing when the fragment was created without
        // newInstance arguments.
        if (getArguments() != null && getArguments().containsKey("match_item")) {
            mMatch = getArguments().getParcelable("match_item");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_soccer_time_line_before_match_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        viewLiveFragment();
        Util.switchViewSwitcher(this);
    }

    protected void initView() {
        mArrow = (ImageView) findViewById(R.id.arrowChevron);
        // The listener is read at click time, so setSlidingArrowListener can be called before or
        // after the view exists; with no listener set, the tap is ignored.
        mArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlidingArrowListener != null) {
                    mSlidingArrowListener.onClick();
                }
            }
        });
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerTaskType, Bundle resultData) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerTaskType, Bundle resultData) {

    }

    protected void viewLiveFragment() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (getLiveFragment() != null) {
            fragmentTransaction.replace(R.id.containerHistory, getLiveFragment());
        }
        // The transaction is committed even when no child was added to it.
        fragmentTransaction.commit();
    }

    protected Fragment getLiveFragment() {
        if (mXtraLiveFragment == null) {
            mXtraLiveFragment = PhoneXtraLiveSoccerTimeLineBeforeMatchLiveFragment.newInstance(mMatch);
        }

        return mXtraLiveFragment;
    }

    public void setSlidingArrowListener(SlidingArrowListener mSlidingArrowListener) {
        this.mSlidingArrowListener = mSlidingArrowListener;
    }
}
