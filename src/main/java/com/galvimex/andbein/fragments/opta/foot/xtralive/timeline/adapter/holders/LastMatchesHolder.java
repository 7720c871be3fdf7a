/*
 * Holder for a row that wraps a LastMatchesTabletControl found by the lastMatches id; it extends
 * RecyclerView.ViewHolder directly and tags the row view with itself.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.LastMatchesTabletControl;

public class LastMatchesHolder extends RecyclerView.ViewHolder {
    public LastMatchesTabletControl lastMatchesTabletControl;

    public LastMatchesHolder(View itemView) {
        super(itemView);

        lastMatchesTabletControl = (LastMatchesTabletControl) itemView.findViewById(R.id.lastMatches);

        itemView.setTag(this);
    }
}
