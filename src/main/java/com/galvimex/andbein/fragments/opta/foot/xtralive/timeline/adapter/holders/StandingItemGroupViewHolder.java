/*
 * Holder for one team line in a group standings table: it adds the position, club, points and the
 * played, goals and won-drawn-lost columns, a crest image, a qualification marker and a
 * progression image. All views are looked up once in the constructor and the row view is tagged
 * with the holder.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andbein.master.R;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.CheckableEvenRelativeLayout;

public class StandingItemGroupViewHolder extends BaseLiveViewHolder {

    /**
     * Cast to CheckableEvenRelativeLayout, so the layout must put that class at the checkLayout id
     * or construction throws ClassCastException.
     */
    public CheckableEvenRelativeLayout checkLayout;

    public TextView position;
    public TextView club;
    public TextView points;
    public TextView played;
    public TextView gf;
    public TextView ga;
    public TextView gd;
    public TextView lost;
    public TextView won;
    public TextView draw;
    public AsyncImageView image;
    public View qualif;
    public ImageView progress;

    public StandingItemGroupViewHolder(View itemView) {
        super(itemView);

        checkLayout = (CheckableEvenRelativeLayout) itemView.findViewById(R.id.checkLayout);

        // Layout ids here are shorter than the field names: pos feeds position, and l, w and d
        // feed lost, won and draw.
        position = (TextView) itemView.findViewById(R.id.pos);
        club = (TextView) itemView.findViewById(R.id.club);
        points = (TextView) itemView.findViewById(R.id.points);
        played = (TextView) itemView.findViewById(R.id.played);
        gf = (TextView) itemView.findViewById(R.id.gf);
        ga = (TextView) itemView.findViewById(R.id.ga);
        gd = (TextView) itemView.findViewById(R.id.gd);
        lost = (TextView) itemView.findViewById(R.id.l);
        won = (TextView) itemView.findViewById(R.id.w);
        draw = (TextView) itemView.findViewById(R.id.d);
        image = (AsyncImageView) itemView.findViewById(R.id.image);
        qualif = itemView.findViewById(R.id.qualif);
        // Reads the progression id into the progress field.
        progress = (ImageView) itemView.findViewById(R.id.progression);

        itemView.setTag(this);
    }
}
