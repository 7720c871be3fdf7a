package com.galvimex.andbein.tablet;

import android.support.v4.view.PagerAdapter;

import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.NewsDetailsPagerAdapter;

/**
 * Tablet news details (action ".tablet.NEWS_DETAILS"): the phone screen with the tablet layout
 * and the tablet article pages.
 */
public class NewsDetailsActivity extends com.galvimex.andbein.phone.NewsDetailsActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_news_details_tablet);
        initPager();
    }

    @Override
    protected PagerAdapter getPagerAdapter() {
        return new NewsDetailsPagerAdapter(getSupportFragmentManager(), mArticles);
    }
}
