/*
 * Builds one view page per list item. instantiateItem inflates the subclass's layout, binds it
 * through setView with the item and position, and adds it to the container; destroyItem removes it
 * again, and the view itself serves as the page key.
 */
package com.galvimex.utils.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One inflated view page per item of a list. Subclasses give the page layout and bind it.
 */
public abstract class ArrayListPagerAdapter<T> extends PagerAdapter {

    protected ArrayList<T> mData;

    public ArrayListPagerAdapter() {
        mData = new ArrayList<T>();
    }

    public ArrayListPagerAdapter(final ArrayList<T> data) {
        // The list is used as given; a null list gives a count of zero.
        mData = data;
    }

    protected abstract int getLayout();

    protected abstract void setView(View inflatedView, T item, int position);

    public void setData(final ArrayList<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public T getItem(final int position) {
        return mData != null && position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemPosition(final Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages, so setData
        // shows new items even at unchanged positions.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated without attaching, so the container's layout params apply; the view is added
        // explicitly below.
        final View view = LayoutInflater.from(container.getContext()).inflate(getLayout(), container, false);
        setView(view, getItem(position), position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
