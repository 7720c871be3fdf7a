package com.galvimex.utils.interfaces;

/**
 * A pager page that moves part of its content as the pager scrolls.
 */
public interface ViewPagerParallaxInterface {
    void onPageScrolled(int positionOffsetPixels);
}
