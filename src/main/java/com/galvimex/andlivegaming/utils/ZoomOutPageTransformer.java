/*
 * Gives a ViewPager a zoom-out page transition. Pages scale down toward MIN_SCALE and fade toward
 * MIN_ALPHA as they move away from the centre, and pages more than one page away are hidden.
 */
package com.galvimex.andlivegaming.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer of the game's view pagers: the pages beside the current one shrink and fade.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    public static void setTransformer(final ViewPager viewPager) {
        if (viewPager != null) {
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        }
    }

    @Override
    public void transformPage(final View view, final float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(0);
        } else {
            // At position 0.1 the scale is 0.9 and the alpha is 0.5 + (0.9 - 0.85) / 0.15 * 0.5 ≈
            // 0.667. From |position| 0.15 up to 1 the scale stays at 0.85 and the alpha stays at
            // 0.5.
            final float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            final float vertMargin = view.getHeight() * (1 - scale) / 2;
            final float horzMargin = view.getWidth() * (1 - scale) / 2;
            view.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
