// Stand-in for the DataDroid fork (com.foxykeep.datadroid): a list adapter over an ArrayList.
package com.foxykeep.datadroid.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Rows of {@link #getLayoutId()}, inflated once and recycled, bound by
 * {@link #doGetView(int, View, ViewGroup, Object)} with the item of the row (null past the end of
 * the data, for subclasses that count rows otherwise).
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected ArrayList<T> mData;

    public ArrayListAdapter(final ArrayList<T> data) {
        mData = data;
    }

    /** Replaces the data and refreshes the list. */
    public void setData(final ArrayList<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public ArrayList<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(final int position) {
        return mData != null && position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return doGetView(position, view, parent, getItem(position));
    }

    public abstract int getLayoutId();

    public abstract View doGetView(int position, View view, ViewGroup parent, T item);
}
