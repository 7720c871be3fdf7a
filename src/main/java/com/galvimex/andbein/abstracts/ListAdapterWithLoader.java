package com.galvimex.andbein.abstracts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvimex.andbein.master.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the data rows followed by at most one extra row at position mData.size(). That row is the
 * loader while extensible, or the "no results" row once setNoMoreResults finds no data.
 */
public abstract class ListAdapterWithLoader<T> extends BaseAdapter {

    protected LayoutInflater mInflater;

    protected List<T> mData = new ArrayList<T>();

    protected int mLoaderResource;
    
    protected int noResultsResource;

    private boolean mIsExtensible;

    protected boolean mNoResults;

    protected int backgroundOffset;

    public static final int NO_RESULTS_TYPE = 2;

    public static final int LOADER_TYPE = 1;

    public static final int OBJECT_TYPE = 0;

    /**
     * ListView uses these types as indexes, so this must exceed the largest type value.
     */
    public static final int NUMBER_OF_TYPES = 3;

    public ListAdapterWithLoader(Context context, int loaderResource) {
        this.mInflater = LayoutInflater.from(context);
        this.mLoaderResource = loaderResource;
        this.mIsExtensible = true;
        this.noResultsResource = R.layout.list_item_no_results;
    }
    
    public ListAdapterWithLoader(Context context, int loaderResource, int noResultsResource) {
        this.mInflater = LayoutInflater.from(context);
        this.mLoaderResource = loaderResource;
        this.mIsExtensible = true;
        this.noResultsResource = noResultsResource;
    }

    public int getItemViewType(int position) {
        // Positions past the data all map to the extra row's type.
        return (position == mData.size()) ? (mNoResults ? NO_RESULTS_TYPE : LOADER_TYPE) : OBJECT_TYPE;
    }

    public int getViewTypeCount() {
        return NUMBER_OF_TYPES;
    }

    public int getCount() {
        int result = (mData == null ? 0 : mData.size());

        if (mIsExtensible || mNoResults) {
            result++;
        }

        return result;
    }

    public boolean isEmpty() {
        // An empty list that shows the "no results" row counts one row, so it is not empty.
        return (getCount() == 0 && !mIsExtensible);
    }

    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public boolean hasItems() {
        return getItemCount() != 0;
    }

    public T getItem(int position) {
        // Out-of-range positions, including the extra row, give null.
        return (mData != null && mData.size() - 1 >= position) ? mData.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean isEnabled(int position) {
        boolean result;

        switch (getItemViewType(position)) {

            case LOADER_TYPE:
            case NO_RESULTS_TYPE:
                result = false;
                break;

            default:
                result = true;
        }

        return result;
    }

    public boolean areAllItemsEnabled() {
        return false;
    }

    public void setNoMoreResults() {
        // The "no results" row appears only if there is no data at all. Otherwise the extra row
        // just disappears.
        if (mData == null || mData.size() == 0) {
            mNoResults = true;
        }
        mIsExtensible = false;

        notifyDataSetChanged();
    }

    public void setbackgroundOffset(int offset) {
        backgroundOffset = offset;
    }

    public void reset(boolean deleteData) {
        mNoResults = false;
        mIsExtensible = true;

        if (deleteData) {
            mData.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * True until setNoMoreResults. This is the same flag that adds the loader row.
     */
    public boolean isLoadingData() {
        return mIsExtensible;
    }

    protected View getLoaderView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        return mInflater.inflate(mLoaderResource, parent, false);
    }

    protected View getNoResultsView(int position, View convertView, ViewGroup parent) {
        View result;
        if (convertView == null) {
            result = mInflater.inflate(noResultsResource, parent, false);
        } else {
            result = convertView;
        }

        return result;
    }

    protected abstract View doGetView(int type, int position, View convertView, ViewGroup parent);

    public final View getView(int position, View convertView, ViewGroup parent) {
        View result;

        final int type = getItemViewType(position);

        switch (type) {
            case LOADER_TYPE:
                result = getLoaderView(position, convertView, parent);
                break;

            case NO_RESULTS_TYPE:
                result = getNoResultsView(position, convertView, parent);
                break;

            default:
                result = doGetView(type, position, convertView, parent);
        }

        return result;
    }

    public List<T> getData() {
        return mData;
    }

    public void addAll(List<T> data) {
        for (T s : data) {
            // Null items are dropped, so addAll never puts null into mData.
            if (s != null) {
                mData.add(s);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void remove(int index) {
        mData.remove(index);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mData.clear();
        notifyDataSetChanged();
    }

}
