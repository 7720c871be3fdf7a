/*
 * Shows one article per row with its thumbnail, short headline and an optional date. No per-cell
 * listeners are set here, unlike NewsGridAdapter's three-cell rows.
 */
package com.galvimex.andbein.adapters.mena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andbein.abstracts.ListAdapterWithLoader;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.master.R;
import com.galvimex.asyncimageview.AsyncImageView;

/**
 * Phone list of articles, one per row (image, title, date). Row taps go to the list's item click
 * listener.
 */
public class PhoneNewsGridAdapter extends ListAdapterWithLoader<Articles> {

    public PhoneNewsGridAdapter(Context context, int loaderResource) {
        super(context, loaderResource);
    }

    @Override
    protected View doGetView(int type, int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. Otherwise item_news_grid_phone is inflated against the parent
        // without attaching it.
        final View view = convertView != null ? convertView
                : mInflater.inflate(R.layout.item_news_grid_phone, parent, false);
        final Articles article = getItem(position);
        ((TextView) view.findViewById(R.id.title)).setText(article.getShortHeadline());
        final TextView date = (TextView) view.findViewById(R.id.date);
        // The date view may be absent from the layout. In that case the row simply shows no date.
        if (date != null) {
            date.setText(article.getDate());
        }
        ((AsyncImageView) view.findViewById(R.id.image)).setUrl(article.imageThumbnail);
        return view;
    }
}
