/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager takes the pager's page change
 * listener slot and builds one tab per page in notifyDataSetChanged: an image when the adapter
 * gives an icon id, otherwise a text with the page title. Tab clicks and page selections both go
 * through setCurrentItem, which moves the pager, marks one tab selected and posts a scroll that
 * centres it. The page callbacks are passed on to the listener given to setOnPageChangeListener,
 * since the pager's own slot is taken.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.PageIndicator;

/**
 * Scrollable row of tabs, one per page of a ViewPager, where a page's tab shows its icon (from an
 * {@link IconPagerAdapter}, e.g. a channel logo) in place of its title; a page without icon shows
 * its title. The selected tab is marked selected and scrolled into the middle.
 */
public class TabPageIndicatorWithIcons extends HorizontalScrollView implements PageIndicator {

    private final LinearLayout mTabLayout;

    private ViewPager mViewPager;

    private ViewPager.OnPageChangeListener mListener;

    private int mSelectedTabIndex;

    private Runnable mTabSelector;

    /**
     * Each tab's tag holds its page index, set in notifyDataSetChanged.
     */
    private final OnClickListener mTabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            mViewPager.setCurrentItem((Integer) view.getTag());
        }
    };

    public TabPageIndicatorWithIcons(Context context) {
        this(context, null);
    }

    public TabPageIndicatorWithIcons(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the tabs are not rebuilt.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            // Releases the old pager, whose one listener slot this view held.
            mViewPager.setOnPageChangeListener(null);
        }
        // notifyDataSetChanged reads the adapter's count and titles, so a pager without an adapter
        // is refused.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Runs after the tabs are built, so that the initial tab can be marked.
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        mTabLayout.removeAllViews();
        final PagerAdapter adapter = mViewPager.getAdapter();
        // An adapter that is not an IconPagerAdapter gets a text tab for every page.
        final IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
        final int count = adapter.getCount();
        final int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final CharSequence title = adapter.getPageTitle(i);
            // An icon id of 0 means no icon, so that page falls back to its title.
            final int iconResId = iconAdapter != null ? iconAdapter.getIconResId(i) : 0;
            final View tab;
            if (iconResId != 0) {
                final ImageView image = new ImageView(getContext());
                image.setImageResource(iconResId);
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                image.setAdjustViewBounds(true);
                // The title becomes the content description, so an icon tab still has a
                // description.
                image.setContentDescription(title);
                tab = image;
            } else {
                final TextView text = new TextView(getContext());
                text.setText(title != null ? title : "");
                text.setGravity(Gravity.CENTER);
                tab = text;
            }
            tab.setPadding(padding, padding, padding, padding);
            tab.setTag(i);
            tab.setFocusable(true);
            tab.setOnClickListener(mTabClickListener);
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Clamps the selection after the page count shrinks: with 3 pages, index 5 becomes 2; with
        // 0 pages it becomes 0, and no tab is marked.
        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = Math.max(0, count - 1);
        }
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Also moves the pager, so clicks and binds change the page as well as the tab marks.
        mSelectedTabIndex = item;
        mViewPager.setCurrentItem(item);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            final boolean isSelected = i == item;
            mTabLayout.getChildAt(i).setSelected(isSelected);
            if (isSelected) {
                animateToTab(i);
            }
        }
    }

    private void animateToTab(final int position) {
        final View tabView = mTabLayout.getChildAt(position);
        // Only the latest scroll is kept: a pending one is cancelled before the new one is posted.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            @Override
            public void run() {
                // Runs after layout, so the tab's position is known; it lines up the tab's centre
                // with the view's centre. A tab at left 400 and 100 wide, in a view 300 wide,
                // scrolls to 400 minus 100, which is 300.
                smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
                mTabSelector = null;
            }
        };
        post(mTabSelector);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending scroll so that it does not run after the view is detached.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The pager reports to this view, so an outside listener must be set here to get the page
        // events.
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The tabs follow a swipe first; then the outside listener is told of it.
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
