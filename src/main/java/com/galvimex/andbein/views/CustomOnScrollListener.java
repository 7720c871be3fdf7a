package com.galvimex.andbein.views;

/**
 * Told each time a {@link CustomScrollView} scrolls, with its new scroll position.
 */
public interface CustomOnScrollListener {

    void onScroll(int x, int y);
}
