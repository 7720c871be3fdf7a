/*
 * Tablet variant of the standings adapter: grouping, counting and binding are inherited unchanged,
 * and only the header and team row layouts are replaced with tablet ones.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter;

import android.os.Bundle;

import com.galvimex.andbein.bo.opta.f3.Round;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

public class TabletXtraLiveStandingAdapter extends PhoneXtraLiveStandingAdapter {

    public TabletXtraLiveStandingAdapter(ArrayList<Round> rounds, Bundle bundle) {
        super(rounds, bundle);
    }

    @Override
    protected int getGroupLayoutId() {
        return R.layout.header_xtra_live_standings_table_tablet;
    }

    @Override
    protected int getItemGroupLayoutId() {
        return R.layout.item_xtra_live_standings_table_tablet;
    }
}
