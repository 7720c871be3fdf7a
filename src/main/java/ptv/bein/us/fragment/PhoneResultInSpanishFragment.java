/*
 * Shows the phone results screen in Spanish. It stores the ribbon id under "ID" and ties the
 * screen to the Spanish ribbon.
 */
package ptv.bein.us.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.abstracts.ForceLanguage;
import com.galvimex.andbein.fragments.opta.PhoneResultsFragment;

import ptv.bein.us.R;

public class PhoneResultInSpanishFragment extends PhoneResultsFragment implements ForceLanguage {

    public static Fragment newInstance(int ribbonId) {
        Bundle bundle = new Bundle();
        // Only the ribbon id is passed; no category id is stored for this screen.
        bundle.putInt("ID", ribbonId);
        PhoneResultInSpanishFragment frag = new PhoneResultInSpanishFragment();
        frag.setArguments(bundle);
        return frag;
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
