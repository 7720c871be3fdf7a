/*
 * Shows the Spanish-language phone home screen built on HomePhoneFragment, with a Spanish featured
 * pager in place of the recommended pane. It reports "es" through ForceLanguage and uses the
 * Spanish splash and banner ad unit ids.
 */
package ptv.bein.us.fragment;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.abstracts.ForceLanguage;
import com.galvimex.andbein.fragments.fr.PagerNewsFragment;

import ptv.bein.us.R;

public class FeedsInSpanishFragment extends HomePhoneFragment implements ForceLanguage {

    public static FeedsInSpanishFragment newInstance(int ribbonId) {
        return new FeedsInSpanishFragment();
    }

    @Override
    protected Fragment getRecommendedFragment() {
        return PagerNewsFragment.newInstance(
                getString(R.string.item_spanish_featured),
                null, getRibbonId(), R.drawable.ic_recommended);
    }

    @Override
    protected int getRibbonId() {
        // The inherited video and news pane builders call getRibbonId, so this override moves them
        // onto the Spanish ribbon as well.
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
