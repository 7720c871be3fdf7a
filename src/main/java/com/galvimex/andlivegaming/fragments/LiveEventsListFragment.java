/*
 * Abstract list of live events with a footer menu. onViewCreated finds the list, attaches a
 * non-selectable footer whose two buttons open the leagues and ranking screens, and makes this
 * fragment the item click listener. The adapter is not set here, and onItemClick is left to
 * subclasses.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.utils.AlphaButton;

/**
 * Handles the events list view and its footer menu.
 *
 */
public abstract class LiveEventsListFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    protected ListView mList;
    protected View leagues;
    protected View ranking;

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mList = (ListView) findViewById(R.id.list);

        // The footer is added before this class sets any adapter; on older Android versions
        // addFooterView must come before setAdapter.
        setListFooter();

        mList.setOnItemClickListener(this);

    }

    protected void setListFooter() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View footer = inflater.inflate(R.layout.item_footer_menu, mList, false);
        // With null data and isSelectable false, the footer does not act as a clickable list item,
        // so onItemClick is not called for it.
        mList.addFooterView(footer, null, false);

        initializeFooter(footer);

    }


    /**
     * Each button is looked up and skipped if it is missing, so a footer layout may omit either
     * one. Both labels are upper-cased string resources, and both buttons start their activity
     * with no extra data.
     */
    protected void initializeFooter(final View footer) {

        if (footer != null) {
            leagues = footer.findViewById(R.id.leaguesBtn);
            if (leagues != null) {
                ((AlphaButton) leagues).setText(getString(R.string.gc_my_leagues_up).toUpperCase());
                leagues.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        IntentActionHelper.startMyLeaguesActivity(getActivity(), null);
                    }
                });
            }
            ranking = footer.findViewById(R.id.rankingBtn);
            if (ranking != null) {
                ((AlphaButton) ranking).setText(getString(R.string.gc_standing).toUpperCase());
                ranking.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        IntentActionHelper.startRankingActivity(getActivity(), null);
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_list_events, container, false);
    }
}
