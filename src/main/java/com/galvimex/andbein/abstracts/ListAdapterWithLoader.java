package com.galvimex.andbein.abstracts;

import android.content.Context;

/**
 * The Game Connect list adapter with its loader and "no results" rows, under the name the app's
 * screens use. Both R classes give the same resource ids.
 */
public abstract class ListAdapterWithLoader<T> extends com.galvimex.andlivegaming.abstracts.ListAdapterWithLoader<T> {

    public ListAdapterWithLoader(Context context, int loaderResource) {
        super(context, loaderResource);
    }

    public ListAdapterWithLoader(Context context, int loaderResource, int noResultsResource) {
        super(context, loaderResource, noResultsResource);
    }
}
