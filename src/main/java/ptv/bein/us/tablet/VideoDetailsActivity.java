/*
 * Supplies the tablet pager adapter for the shared video details screen, passing it the video list
 * and the ribbon id, Chromecast flag and Spanish flag held by the base class.
 */
package ptv.bein.us.tablet;

import android.support.v4.view.PagerAdapter;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.pageradapter.fr.VideoDetailsPagerAdapter;

import java.util.ArrayList;

public class VideoDetailsActivity extends com.galvimex.andbein.tablet.VideoDetailsActivity {

    @Override
    protected PagerAdapter createPagerAdapter(ArrayList<Articles> vdoList) {
        return new VideoDetailsPagerAdapter(getSupportFragmentManager(), vdoList, mRibbonId,
                mFromChromeCastService, mIsSpanish);
    }
}
