/*
 * A tablet video-on-demand grid fixed to Spanish. newInstance packs the category, language and
 * ribbon id into arguments. onCreate copies the "lang" argument into the inherited mLanguage
 * field, while getLanguage always returns "es".
 */
package ptv.bein.us.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.abstracts.ForceLanguage;
import com.galvimex.andbein.fragments.mena.VODGridFragment;

import ptv.bein.us.R;

public class TabletVODInSpanishFragment extends VODGridFragment implements ForceLanguage {

    /**
     * Expects to be the only way this fragment is built, because onCreate reads "lang" from the
     * arguments it sets here.
     */
    public static Fragment newInstance(String mainMenuName, int ribbonMainMenuId, String lang) {
        final Bundle arg = new Bundle();
        arg.putString("categoryId", mainMenuName);
        arg.putString("lang", lang);
        arg.putInt("ID", ribbonMainMenuId);
        final TabletVODInSpanishFragment frag = new TabletVODInSpanishFragment();
        frag.setArguments(arg);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless newInstance supplied them.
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
