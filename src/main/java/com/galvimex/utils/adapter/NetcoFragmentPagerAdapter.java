package com.galvimex.utils.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * FragmentPagerAdapter that remembers the fragment the pager holds at each position, so callers
 * can reach it with getFragment. Also restored fragments (which getItem never built) are kept.
 */
public abstract class NetcoFragmentPagerAdapter extends FragmentPagerAdapter {

    private final SparseArray<Fragment> mFragments = new SparseArray<Fragment>();

    public NetcoFragmentPagerAdapter(final FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            setFragmentForPosition((Fragment) item, position);
        }
        return item;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Null when the page at position has not been created or was destroyed.
     */
    public Fragment getFragment(final int position) {
        return mFragments.get(position);
    }

    protected void setFragmentForPosition(final Fragment fragment, final int position) {
        mFragments.put(position, fragment);
    }
}
