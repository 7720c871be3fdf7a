/*
 * Binds a list of Match objects into a spinner: the closed selection view and each drop-down row
 * show home and away team names, their club logos and a score line. Both paths fill the same
 * layout in the same way. They differ only in that the closed view shows the two team indicator
 * images over a transparent background. Drop-down rows hide the indicators and alternate two
 * background colours by position. The language check is made once, in the constructor.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.asyncimageview.AsyncImageView;

import java.util.ArrayList;

public class MatchesSpinnerTabletAdapter extends ArrayListAdapter<Match> {

    /**
     * Read once from the context at construction, so a later language change only takes effect in
     * a new adapter. When true, the score is printed away-first.
     */
    private boolean isArabic = false;

    public MatchesSpinnerTabletAdapter(Context context, ArrayList<Match> data) {
        super(data);
        isArabic = ActivityHelper.isArabic(context);
    }

    /**
     * Fills the closed spinner view. The view argument is used directly without a null check, so
     * it must already be inflated from getLayoutId's layout; nothing here inflates it, unlike
     * getDropDownView.
     */
    @Override
    public View doGetView(int position, View view, ViewGroup viewGroup, Match item) {
        final TextView teamHome = (TextView) view.findViewById(R.id.team1);
        final TextView teamAway = (TextView) view.findViewById(R.id.team2);
        final ImageView imageAway = (AsyncImageView) view.findViewById(R.id.image2);
        final ImageView imageHome = (AsyncImageView) view.findViewById(R.id.image1);
        final TextView score = (TextView) view.findViewById(R.id.score);
        final RelativeLayout itemBackground = (RelativeLayout) view.findViewById(R.id.itemBackground);
        ((ImageView) view.findViewById(R.id.teamIndicate1)).setVisibility(View.VISIBLE);
        ((ImageView) view.findViewById(R.id.teamIndicate2)).setVisibility(View.VISIBLE);

        // A score of -1 means no score and prints as empty, so two missing scores give " - ". With
        // home 2 and away 1 the text is "2 - 1", or "1 - 2" when isArabic is true.
        if (isArabic) {
            score.setText(new StringBuilder().append(item.awayTeamScore == -1 ? "" : item.awayTeamScore)
                    .append(" - ")
                    .append(item.homeTeamScore == -1 ? "" : item.homeTeamScore).toString());
        } else {
            score.setText(new StringBuilder().append(item.homeTeamScore == -1 ? "" : item.homeTeamScore)
                    .append(" - ")
                    .append(item.awayTeamScore == -1 ? "" : item.awayTeamScore).toString());
        }

        teamHome.setText(item.homeTeam);
        teamAway.setText(item.awayTeam);

        AppHelper.loadClubLogo(imageHome, Match.getTeamLogoUrl(item.homeTeamOptaId));
        AppHelper.loadClubLogo(imageAway, Match.getTeamLogoUrl(item.awayTeamOptaId));

        // Set explicitly so the closed view never shows the alternating row colours that
        // getDropDownView applies.
        itemBackground.setBackgroundColor(Color.TRANSPARENT);

        return view;
    }

    /**
     * Also inflated by getDropDownView when it has no view to reuse.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_spinner_match_tablet;
    }

    /**
     * Drop-down rows reuse convertView when it is given, and otherwise inflate getLayoutId's
     * layout without attaching it to parent. The item at position is then bound with the same
     * score and team rules as doGetView.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            v = inflater.inflate(getLayoutId(), parent, false);
        }
        final Match item = getItem(position);

        final TextView teamHome = (TextView) v.findViewById(R.id.team1);
        final TextView teamAway = (TextView) v.findViewById(R.id.team2);
        final ImageView imageAway = (AsyncImageView) v.findViewById(R.id.image2);
        final ImageView imageHome = (AsyncImageView) v.findViewById(R.id.image1);
        final TextView score = (TextView) v.findViewById(R.id.score);
        final RelativeLayout itemBackground = (RelativeLayout) v.findViewById(R.id.itemBackground);
        ((ImageView) v.findViewById(R.id.teamIndicate1)).setVisibility(View.GONE);
        ((ImageView) v.findViewById(R.id.teamIndicate2)).setVisibility(View.GONE);

        if (isArabic) {
            score.setText(new StringBuilder().append(item.awayTeamScore == -1 ? "" : item.awayTeamScore)
                    .append(" - ")
                    .append(item.homeTeamScore == -1 ? "" : item.homeTeamScore).toString());
        } else {
            score.setText(new StringBuilder().append(item.homeTeamScore == -1 ? "" : item.homeTeamScore)
                    .append(" - ")
                    .append(item.awayTeamScore == -1 ? "" : item.awayTeamScore).toString());
        }

        teamHome.setText(item.homeTeam);
        teamAway.setText(item.awayTeam);

        AppHelper.loadClubLogo(imageHome, Match.getTeamLogoUrl(item.homeTeamOptaId));
        AppHelper.loadClubLogo(imageAway, Match.getTeamLogoUrl(item.awayTeamOptaId));

        // Stripes follow parity: positions 0, 2 and 4 use the item1 colour, and positions 1, 3 and
        // 5 use the item2 colour.
        if ((position % 2) == 0) {
            itemBackground.setBackgroundResource(R.color.xtra_live_spinner_item1);
        } else {
            itemBackground.setBackgroundResource(R.color.xtra_live_spinner_item2);
        }

        return v;
    }

}
