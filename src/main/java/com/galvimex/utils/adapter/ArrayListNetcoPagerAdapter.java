/*
 * Turns each list item into a fragment page: getCount follows the list size, and getItem passes
 * the position and its item to the subclass's createFragment.
 */
package com.galvimex.utils.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * One fragment page per item of a list; subclasses build the page for an item.
 */
public abstract class ArrayListNetcoPagerAdapter<T> extends NetcoFragmentStatePagerAdapter {

    protected ArrayList<T> mData;

    public ArrayListNetcoPagerAdapter(final FragmentManager fm, final ArrayList<T> data) {
        super(fm);
        mData = data;
    }

    protected abstract Fragment createFragment(int position, T item);

    @Override
    public Fragment getItem(final int position) {
        return createFragment(position, getData(position));
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    public T getData(final int position) {
        // A null list or an out-of-range position gives null, so createFragment can receive null.
        return mData != null && position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setData(final ArrayList<T> data) {
        mData = data;
        // The list is replaced first, then the pager is notified so it reads the new count.
        notifyDataSetChanged();
    }
}
