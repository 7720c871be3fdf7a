/*
 * A tablet standings screen fixed to Spanish. It stores the ribbon menu id as its only argument
 * and answers "es" for language.
 */
package ptv.bein.us.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.abstracts.ForceLanguage;
import com.galvimex.andbein.fragments.opta.TabletStandingsFragment;

import ptv.bein.us.R;

public class TabletStandingsInSpanishFragment extends TabletStandingsFragment implements ForceLanguage {

    /**
     * Unlike the news and VOD variants, there is no category or "lang" key, so the subclass reads
     * nothing from the arguments itself.
     */
    public static Fragment newInstance(int ribbonMainMenuId) {
        final Bundle arg = new Bundle();
        arg.putInt("ID", ribbonMainMenuId);
        final TabletStandingsInSpanishFragment frag = new TabletStandingsInSpanishFragment();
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
