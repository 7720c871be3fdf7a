package com.galvimex.andbein.abstracts;

import android.view.View;

import com.galvimex.andbein.bo.fr.articles.Articles;

import java.util.ArrayList;

/**
 * Classes which implement this interface can start an article page.
 * 
 */
public interface ArticleClickListener {

    /**
     * Receives the whole list plus the clicked index, not a single article.
     */
    void startActivityOnClick(final View view, ArrayList<Articles> articles, final int position);
}
