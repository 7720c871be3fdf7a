/*
 * Shows the Spanish-language tablet home screen built on HomeTabletFragment. It reports "es"
 * through ForceLanguage, ties its panes to the Spanish ribbon and uses the Spanish splash and
 * banner ad unit ids.
 */
package ptv.bein.us.fragment;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.abstracts.ForceLanguage;
import com.galvimex.andbein.fragments.fr.HomeVideosFragment;

import ptv.bein.us.R;

public class FeedsInSpanishTabletFragment extends HomeTabletFragment implements ForceLanguage {

    public static FeedsInSpanishTabletFragment newInstance(int ribbonId) {
        return new FeedsInSpanishTabletFragment();
    }

    @Override
    protected Fragment getVideosFragment() {
        return HomeVideosFragment.newInstance(null, getRibbonId());
    }

    @Override
    protected int getRibbonId() {
        // HomeTabletFragment's news pane also calls getRibbonId, so this override moves it onto
        // the Spanish ribbon too.
        return R.id.ribbon_menu_in_spanish;
    }

    @Override
    public String getLanguage() {
        return "es";
    }
    
    @Override
    protected String getInterstitialAdId() {
        return getString(R.string.dfp_espanol_splash);
    }

    @Override
    protected String getAdId() {
        return getString(R.string.dfp_espanol_banner);
    }
}
