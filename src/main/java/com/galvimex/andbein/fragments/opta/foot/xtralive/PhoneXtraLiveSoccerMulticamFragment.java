/*
 * Phone entry point to the tablet soccer multicam fragment; it only builds the instance with the
 * match in the "match_item" argument, and the parent class does the rest.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

import android.os.Bundle;

import com.galvimex.andbein.bo.xtralive.Match;

public class PhoneXtraLiveSoccerMulticamFragment extends TabletXtraLiveSoccerMulticamFragment {

    public static PhoneXtraLiveSoccerMulticamFragment newInstance(final Match match) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("match_item", match);
        final PhoneXtraLiveSoccerMulticamFragment frag = new PhoneXtraLiveSoccerMulticamFragment();
        frag.setArguments(bundle);
        return frag;
    }
}
