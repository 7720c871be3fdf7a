/*
 * Abstract base for timeline row holders: it looks up the title, icon, image and divider views by
 * id once, so binders reuse them; a field stays null when the inflated layout lacks that id.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andbein.master.R;

public abstract class BaseLiveViewHolder extends RecyclerView.ViewHolder {
    public TextView titleEvent;
    public ImageView iconEvent;
    public ImageView eventImage;
    public View line;

    public BaseLiveViewHolder(View itemView) {
        super(itemView);

        titleEvent = (TextView) itemView.findViewById(R.id.titleEvent);
        iconEvent = (ImageView) itemView.findViewById(R.id.iconEvent);
        eventImage = (ImageView) itemView.findViewById(R.id.eventImage);
        line = itemView.findViewById(R.id.line);
    }
}
