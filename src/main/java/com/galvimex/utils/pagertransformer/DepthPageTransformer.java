package com.galvimex.utils.pagertransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages leaving to the left slide away as usual; pages leaving to the right stay in place, fade
 * out and shrink, as if the next page came from underneath.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(final View view, final float position) {
        final int pageWidth = view.getWidth();
        if (position < -1) {
            // off screen to the left
            view.setAlpha(0f);
        } else if (position <= 0) {
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1) {
            view.setAlpha(1f - position);
            // cancels the pager's own slide so the page stays put
            view.setTranslationX(pageWidth * -position);
            final float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else {
            // off screen to the right
            view.setAlpha(0f);
        }
    }
}
