/*
 * Lays out each ThreeArticles item as one row of three cells and hides cells that have no article.
 * Taps are handled per cell. getArticles flattens all rows into one list and skips empty slots,
 * and the listener receives that list together with the tapped article's index in it. isEnabled
 * returns false, so whole-row clicks are off.
 */
package com.galvimex.andbein.adapters.mena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andbein.abstracts.ArticleClickListener;
import com.galvimex.andbein.abstracts.ListAdapterWithLoader;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.bo.fr.articles.ThreeArticles;
import com.galvimex.andbein.master.R;
import com.galvimex.asyncimageview.AsyncImageView;

import java.util.ArrayList;

/**
 * Tablet grid of articles, one row of three per item. A tap on a cell gives the listener the
 * whole article list with the position of that article (not of the row).
 */
public class NewsGridAdapter extends ListAdapterWithLoader<ThreeArticles> {

    /**
     * The order of these ids maps the slots articles1 to articles3 onto the cells, and
     * getRowArticles must return the slots in the same order.
     */
    private static final int[] CELL_IDS = {R.id.article1, R.id.article2, R.id.article3};

    protected final ArticleClickListener mArticleClickListener;

    public NewsGridAdapter(Context context, int loaderResource, ArticleClickListener listener) {
        super(context, loaderResource);
        mArticleClickListener = listener;
    }

    /**
     * @return every article of the grid, in reading order
     */
    public ArrayList<Articles> getArticles() {
        final ArrayList<Articles> articles = new ArrayList<Articles>();
        // Rows are read in adapter order, so the flat list follows reading order row by row.
        for (ThreeArticles row : mData) {
            for (Articles article : getRowArticles(row)) {
                // Empty slots are dropped, so a flat index can differ from row times three plus
                // slot. Example: rows [a, b, null] and [c, d, e] place c at index 2, not 3.
                if (article != null) {
                    articles.add(article);
                }
            }
        }
        return articles;
    }

    private static Articles[] getRowArticles(ThreeArticles row) {
        return new Articles[]{row.articles1, row.articles2, row.articles3};
    }

    /**
     * Rows are not clickable as a whole: each cell handles its own tap.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    protected View doGetView(int type, int position, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView
                : mInflater.inflate(R.layout.item_news_grid_row, parent, false);
        final Articles[] rowArticles = getRowArticles(getItem(position));
        for (int i = 0; i < CELL_IDS.length; i++) {
            final View cell = view.findViewById(CELL_IDS[i]);
            final Articles article = rowArticles[i];
            if (article == null) {
                // INVISIBLE keeps the cell's space, so the remaining cells stay in their columns.
                // The listener is cleared because a recycled row may still carry one from an
                // earlier article.
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            ((TextView) cell.findViewById(R.id.title)).setText(article.getShortHeadline());
            ((AsyncImageView) cell.findViewById(R.id.image)).setUrl(article.imageThumbnail);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mArticleClickListener != null) {
                        // The list is rebuilt on each tap, so it reflects the data at tap time.
                        // indexOf returns -1 if the bound article is no longer in the data.
                        final ArrayList<Articles> articles = getArticles();
                        mArticleClickListener.startActivityOnClick(v, articles, articles.indexOf(article));
                    }
                }
            });
        }
        return view;
    }
}
