/*
 * Same player as its parent; newInstance builds this subclass and stores the match under the same
 * "match_item" key that the parent's onCreate reads.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

import android.os.Bundle;

import com.galvimex.andbein.bo.live.Match;

public class XtraLivePlayerPhoneFragment extends XtraLivePlayerFragment {
    public static XtraLivePlayerPhoneFragment newInstance(Match match) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("match_item", match);
        XtraLivePlayerPhoneFragment frag = new XtraLivePlayerPhoneFragment();
        frag.setArguments(bundle);
        return frag;
    }
}
