package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Line between the rows of the vertical live-event list, drawn with the theme's list divider.
 */
public class LiveEventDivider extends DividerItemDecoration {

    public LiveEventDivider(Context context) {
        super(context, VERTICAL);
    }
}
