/*
 * Holder for an ordinary timeline row; it adds the display time text and tags the row view with
 * itself.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders;

import android.view.View;
import android.widget.TextView;

import com.galvimex.andbein.master.R;

public class EventViewHolder extends BaseLiveViewHolder {

    public TextView displayTime;

    public EventViewHolder(View itemView) {
        super(itemView);

        displayTime = (TextView) itemView.findViewById(R.id.displayTime);

        itemView.setTag(this);
    }
}
