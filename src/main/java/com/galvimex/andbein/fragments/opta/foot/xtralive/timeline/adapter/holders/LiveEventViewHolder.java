/*
 * Holder for a live timeline row: it adds the thumbnail image, which the adapter makes the tap
 * target, and a ViewSwitcher whose shown child the adapter picks by login state.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.galvimex.andbein.master.R;

public class LiveEventViewHolder extends BaseLiveViewHolder {

    public ImageView videoView;

    public ViewSwitcher loginSplash;

    public LiveEventViewHolder(View itemView) {
        super(itemView);

        videoView = (ImageView) itemView.findViewById(R.id.videoView);
        loginSplash = (ViewSwitcher) itemView.findViewById(R.id.loginSplash);

        itemView.setTag(this);
    }
}
