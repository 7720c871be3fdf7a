/*
 * Binds each Articles item into an inflated item_video_viewpager page, filling it through
 * VideoHelper. Each page is tagged with its position and gets the click listener given at
 * construction, so the listener can read the tag to know which page was clicked.
 */
package com.galvimex.andbein.pageradapter;

import android.view.View;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.helpers.VideoHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.adapter.ArrayListPagerAdapter;

public class VideosPagerAdapter extends ArrayListPagerAdapter<Articles> {

    private View.OnClickListener mOnClickListener;

    public VideosPagerAdapter(final View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
     * rebuilds all pages instead of keeping stale views.
     */
    @Override
    public int getItemPosition(final Object object) {
        return POSITION_NONE;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_video_viewpager;
    }

    @Override
    protected void setView(final View view,
                           final Articles item,
                           final int position) {
        VideoHelper.setView(view, item, setShortHeadline());
        view.setTag(Integer.valueOf(position));
        view.setOnClickListener(mOnClickListener);
    }

    /**
     * Hook passed to VideoHelper.setView, true here; subclasses may override it.
     */
    protected boolean setShortHeadline() {
        return true;
    }
}
