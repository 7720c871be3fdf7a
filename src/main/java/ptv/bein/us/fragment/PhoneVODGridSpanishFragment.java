/*
 * Shows the phone VOD grid in Spanish: it adds a "lang" argument that is copied into mLanguage,
 * and ties itself to the Spanish ribbon.
 */
package ptv.bein.us.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.abstracts.ForceLanguage;

import ptv.bein.us.R;

public class PhoneVODGridSpanishFragment extends PhoneVODGridFragment implements ForceLanguage {

    public static Fragment newInstance(final String catId, final int ribbonId, String language) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", catId);
        bundle.putString("lang", language);
        bundle.putInt("ID", ribbonId);
        PhoneVODGridSpanishFragment frag = new PhoneVODGridSpanishFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the "lang" argument replaces any value the parent set;
        // getArguments is non-null only when the fragment was built through newInstance.
        mLanguage = getArguments().getString("lang");
    }

    @Override
    public String getLanguage() {
        return "es";
    }

    @Override
    protected int getRibbonId() {
        return R.id.ribbon_menu_in_spanish;
    }
}
