package com.galvimex.andbein.fragments;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Line between the rows of the vertical live score list, drawn with the theme's list divider.
 */
public class LiveScoreDivider extends DividerItemDecoration {

    public LiveScoreDivider(Context context) {
        super(context, VERTICAL);
    }
}
