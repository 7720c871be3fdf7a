/*
 * Supplies a two-page pager for one event, where page 0 builds an EventQuestionsFragment and page
 * 1 an EventResultsFragment, each titled from string resources and given the same event bundle
 * built from mEvent. The loader and data methods push state from the owning screen into both pages
 * together. They act only when getFragment returns non-null for both indexes; otherwise the call
 * does nothing, and the caller has to repeat it once both pages exist.
 */
package com.galvimex.andlivegaming.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.fragments.EventQuestionsFragment;
import com.galvimex.andlivegaming.fragments.EventResultsFragment;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

import java.util.ArrayList;

public class EventQuestionsResultsPagerAdapter extends NetcoFragmentPagerAdapter {

    /**
     * Event whose bundle getItem attaches as arguments to every page it creates.
     */
    protected Event mEvent;
    protected Context mContext;

    public EventQuestionsResultsPagerAdapter(Context context, FragmentManager fm, Event event) {
        super(fm);
        mContext = context;
        mEvent = event;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 fall through to default and yield a null title; getCount
        // keeps the pager to those two.
        String title = null;
        switch (position) {
            case 0:
                title = mContext.getString(R.string.gc_tab_questions);
                break;
            case 1:
                title = mContext.getString(R.string.gc_tab_results);
                break;
            default:
                break;
        }
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;

        switch (position) {
            case 0:
                frag = new EventQuestionsFragment();
                break;
            case 1:
                frag = new EventResultsFragment();
                break;
            default:
                break;
        }
        // frag is null only for out-of-range positions, so both real pages always receive the
        // event arguments before being returned.
        if (frag != null) {
            frag.setArguments(IntentActionHelper.getEventBundle(mEvent));
        }
        return frag;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public void displayLoader() {
        // The casts below depend on index 0 holding the questions fragment and index 1 the results
        // fragment, the same order getItem uses. Changing one order without the other makes these
        // casts fail.
        if (getFragment(0) != null &&
            getFragment(1) != null) {
            ((EventQuestionsFragment) getFragment(0)).displayLoader();
            ((EventResultsFragment) getFragment(1)).displayLoader();
        }
    }

    public void hideLoader() {
        if (getFragment(0) != null &&
            getFragment(1) != null) {
            ((EventQuestionsFragment) getFragment(0)).hideLoader();
            ((EventResultsFragment) getFragment(1)).hideLoader();
        }
    }

    public void setData(ArrayList<Question> questions, ArrayList<Question> results) {
        if (getFragment(0) != null &&
            getFragment(1) != null) {
            ((EventQuestionsFragment) getFragment(0)).setData(questions);
            ((EventResultsFragment) getFragment(1)).setData(results);
        }
    }
}
