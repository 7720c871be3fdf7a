/*
 * Holds the views of one past-match row: both team names and crests, the score, the date and the
 * stadium, each found by id once at construction. It extends RecyclerView.ViewHolder directly, so
 * it has none of the shared title fields. Tagging the row view with the holder lets code that has
 * only the view get these fields back.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvimex.andbein.master.R;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.EvenRelativeLayout;

public class HistoryMatchesHolder extends RecyclerView.ViewHolder{
     public EvenRelativeLayout root;

    public TextView teamHome;
    public TextView teamAway;

    public AsyncImageView imageHome;
    public AsyncImageView imageAway;

    public TextView score;
    public TextView date;
    public TextView stadium;

    public HistoryMatchesHolder(View itemView) {
        super(itemView);

        root = (EvenRelativeLayout) itemView.findViewById(R.id.root);
        // Home side reads from the team1 and image1 ids, away side from team2 and image2.
        teamHome = (TextView) itemView.findViewById(R.id.team1);
        teamAway = (TextView) itemView.findViewById(R.id.team2);
        imageHome = (AsyncImageView) itemView.findViewById(R.id.image1);
        imageAway = (AsyncImageView) itemView.findViewById(R.id.image2);
        score = (TextView) itemView.findViewById(R.id.score);
        date = (TextView) itemView.findViewById(R.id.date);
        stadium = (TextView) itemView.findViewById(R.id.stadium);

        itemView.setTag(this);
    }
}
