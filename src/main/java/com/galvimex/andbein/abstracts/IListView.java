/*
 * Loads the list's rows page by page. When the last row scrolls into view, onScroll turns the row
 * count into a page number and asks the ListViewLoader for that page; the owner passes each result
 * back through onRequestFinished, which adds it to the adapter and decides whether more pages
 * exist. mIsLoading blocks new requests until a result arrives, and mIsExtensible stops paging
 * after a short or empty page or once totalItems is reached. isReloading makes the next non-empty
 * result replace the rows instead of adding to them. initListView must run before any scrolling,
 * because populateList uses the loader it sets.
 */
package com.galvimex.andbein.abstracts;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galvimex.andbein.master.R;
import com.galvimex.andbein.data.DataService;
import com.galvimex.asyncimageview.AsyncImageView;

import java.util.List;

/**
 * <p/>
 * Custom {@link ListView}
 * <p/>
 *
 */
public abstract class IListView extends ListView implements AbsListView.OnScrollListener {

    protected static final String SAVE_IS_EXTENSIBLE = "saveIsExtensible";

    protected static final String SAVE_IS_LOADING = "saveIsLoading";

    public static final int LIMIT = 25;

    public MenuItem.OnMenuItemClickListener itemClickListener;

    protected ListViewLoader mListViewLoader;

    /**
     * Boolean which specifies if the list is currently extending
     */
    protected volatile boolean mIsLoading = false;

    /**
     * Boolean which specifies if the list is extensible
     */
    protected volatile boolean mIsExtensible = true;

    /*
     * Total number of items collection
     */
    protected int totalItems = -1;
    
    /*
     * Only true when reloading 
     */
    protected volatile boolean isReloading = false;

    public IListView(final Context context) {
        super(context);
    }

    public IListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public IListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     * Initializes the listview
     */
    public void initListView(ListAdapterWithLoader adapter, OnItemClickListener itemListener, ListViewLoader listViewLoader) {
        // Set the adapter
        setAdapter(adapter);

        // Defines the listeners
        initializeListViewListeners(itemListener);

        setListViewLoader(listViewLoader);

        setOnScrollListener(this);

    }

    public void setListViewLoader(ListViewLoader listViewLoader) {
        this.mListViewLoader = listViewLoader;
    }

    public boolean isLoading() {
        return this.mIsLoading;
    }

    public void setExtensible(boolean isExtensible) {
        mIsExtensible = isExtensible;
    }

    public abstract Bundle getRequestBundle(final Bundle page);

    protected abstract DataService.WORKER_TYPE getWorkerType();

    /**
     * Asks the service to load items
     */
    protected void populateList(int offset) {
        // Converts the offset into a page number, 25 items per page
        final Bundle pagingBundle = new Bundle();

        // The zero-based offset becomes a one-based page: offset 0 gives page 1, offsets 1 to 25
        // give page 2, and 26 gives page 3.
        final int nextOffset = (int) (Math.ceil((double) offset / (double) LIMIT)) + 1;
        pagingBundle.putInt("page", nextOffset);
        pagingBundle.putInt("limit", LIMIT);
        mListViewLoader.loadItems(getWorkerType(), getRequestBundle(pagingBundle));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter must be a ListAdapterWithLoader. A list made non-extensible beforehand shows
        // no loader row from the start.
        if (!mIsExtensible) {
            ((ListAdapterWithLoader) adapter).setNoMoreResults();
        }
    }

    /**
     * Initializes the listview's listeners
     */
    public void initializeListViewListeners(OnItemClickListener itemClickListener) {
        // Register the listener for item click
        setOnItemClickListener(itemClickListener);
    }

    /**
     * Resets the list.
     * This will remove all existing data.
     */
    public void reset() {
        mIsExtensible = true;
        mIsLoading = false;
        ((ListAdapterWithLoader) getAdapter()).reset(true);
    }

    /**
     * Reload the list. (Data will be removed when received).
     * This will remove all existing data.
     */
	public void reload() {
		// A second reload while one is pending sends no duplicate request. The old rows stay until
		// the first non-empty result clears them in onRequestFinished.
		if(!isReloading) {
			isReloading = true;
		    populateList(0);
		}
	}

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // No request is made while one is pending, after the last page has arrived, or while the
        // list is hidden.
        if (mIsLoading || !mIsExtensible || getVisibility() != View.VISIBLE) {
            return;
        }

        // This is true once the last row, which is the adapter's loader row, is visible.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {

            // This is set before the request so that the scroll callbacks that follow do not send
            // the same page again.
            mIsLoading = true;

            int offset = totalItemCount - getHeaderViewsCount();

            // totalItemCount counts the loader row, so one is taken off. For example, 25 rows plus
            // the loader give offset 26, which is passed as 25 and asks for page 2; passing 26
            // would skip to page 3.
            populateList(offset == 0 ? 0 : offset - 1);
        }

    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Images in visible rows pause while the list flings and resume on any other scroll state.
        searchAsyncImageViews(view, scrollState == OnScrollListener.SCROLL_STATE_FLING);
    }

    /**
     * Searches all the asyncimageviews in the viewgroup
     *
     * @param vg The viewgroup (a list view)
     * @param track Whether to pause them
     */
    private void searchAsyncImageViews(ViewGroup vg, boolean track) {
        int childCount = vg.getChildCount();
        View view;
        View imageViewParent;
        AsyncImageView asi;

        for (int i = 0; i < childCount; ++i) {
            view = vg.getChildAt(i);
            // Rows without an R.id.image view are skipped; any view found must be an
            // AsyncImageView.
            imageViewParent = view.findViewById(R.id.image);
            if (imageViewParent != null) {

                asi = (AsyncImageView) imageViewParent;
                asi.setPaused(track);

            }
        }
    }

    public void onRequestFinished(List data, ListAdapterWithLoader adapter) {
        // The total is unknown (-1) and a full page is LIMIT rows, so a page with fewer than 25
        // rows ends paging.
        onRequestFinished(data, -1, LIMIT, adapter);
    }

    public void onRequestFinished(List data, int max, ListAdapterWithLoader adapter) {
        // A max of -1 turns off the short-page check.
        onRequestFinished(data, -1, max, adapter);
    }

    public void onRequestFinished(List data, int totalItems, int max, ListAdapterWithLoader adapter) {
        try {
            // The first total reported, other than -1, is kept and later totals are ignored.
            if (this.totalItems == -1) {
                this.totalItems = totalItems;
            }
            if (data != null && data.size() != 0) {
            	if(isReloading) {
            		adapter.reset(true);
            		mIsExtensible = true;
            		isReloading = false;
            	}
                adapter.addAll(data);
                
                // Header rows and the adapter's loader row are taken off the list's row count.
                if (this.totalItems != -1 && getCount() - getHeaderViewsCount() - 1 >= this.totalItems) {
                    adapter.setNoMoreResults();
                    mIsExtensible = false;
                    
                } else if (max != -1 && data.size() < max) {
                		adapter.setNoMoreResults();
                		mIsExtensible = false;
                }


                mIsLoading = false;
            }
            else {
                // A null or empty result ends paging. A pending reload is dropped and the old rows
                // are kept.
                adapter.setNoMoreResults();
                mIsExtensible = false;
                mIsLoading = false;
                if(isReloading) {
            		isReloading = false;	
            	}
            }
        } catch(final Exception e) {
            // Any failure while adding rows ends paging and clears the loading flag, so scrolling
            // makes no further requests.
            e.printStackTrace();
            adapter.setNoMoreResults();
            mIsExtensible = false;
            mIsLoading = false;
        }
    }
}
