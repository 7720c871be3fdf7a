/*
 * Holder for a standings group header row; it adds the group name text to the shared views and
 * tags the row with itself.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders;

import android.view.View;
import android.widget.TextView;

import com.galvimex.andbein.master.R;

public class StandingGroupViewHolder extends BaseLiveViewHolder {

    public TextView group;

    public StandingGroupViewHolder(View itemView) {
        super(itemView);

        group = (TextView) itemView.findViewById(R.id.group);

        itemView.setTag(this);
    }
}
