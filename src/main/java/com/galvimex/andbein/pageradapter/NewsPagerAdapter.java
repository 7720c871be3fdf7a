/*
 * Binds each article into an inflated video item view for a view-based pager and sends taps on
 * every page to one shared click listener.
 */
package com.galvimex.andbein.pageradapter;

import android.view.View;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.helpers.VideoHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.adapter.ArrayListPagerAdapter;

public class NewsPagerAdapter extends ArrayListPagerAdapter<Articles> {

    private View.OnClickListener mOnClickListener;

    public NewsPagerAdapter(View.OnClickListener onClickListener) {
        super();
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed, so notifyDataSetChanged
        // rebuilds all pages.
        return POSITION_NONE;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_video_viewpager;
    }

    @Override
    protected void setView(View inflatedView, Articles data, int position) {
        VideoHelper.setView(inflatedView, data, true);

        // The position tag lets the shared listener read which page was tapped.
        inflatedView.setTag(position);
        inflatedView.setOnClickListener(mOnClickListener);
    }

}
