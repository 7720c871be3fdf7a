/*
 * A tablet results screen fixed to Spanish. It places the ribbon menu id in its arguments, reports
 * "es" as its language and highlights the Spanish ribbon entry.
 */
package ptv.bein.us.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.abstracts.ForceLanguage;
import com.galvimex.andbein.fragments.opta.TabletResultsFragment;

import ptv.bein.us.R;

public class TabletResultsInSpanishFragment extends TabletResultsFragment implements ForceLanguage {

    /**
     * Only the ribbon id goes into the arguments. No category or language is passed, unlike the
     * news and VOD variants.
     */
    public static Fragment newInstance(int ribbonMainMenuId) {
        final Bundle arg = new Bundle();
        arg.putInt("ID", ribbonMainMenuId);
        final TabletResultsInSpanishFragment frag = new TabletResultsInSpanishFragment();
        frag.setArguments(arg);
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
