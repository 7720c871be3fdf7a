/*
 * Binds overall ranking entries into item_ranking_overall rows. Each row shows the entry's rank
 * number, a rounded avatar with a default image, the score and the gamer's nickname, striped by
 * row position. Row views are cached in a ViewHolder kept as the row's tag, so the lookups run
 * only on first bind.
 */
package com.galvimex.andlivegaming.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Rank;
import com.galvimex.andlivegaming.views.RoundedTransformation;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class RankingOverallAdapter extends ArrayListAdapter<Rank> {

    private class ViewHolder {
        EvenRelativeLayout root;
        TextView position;
        TextView name;
        TextView points;
        AsyncImageView playerImage;
    }

    public RankingOverallAdapter(ArrayList<Rank> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ranking_overall;
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, Rank item) {
        // convertView is used without a null check, so the base adapter must pass an inflated view
        // here; a null tag marks a view being bound for the first time.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.position = (TextView) convertView.findViewById(R.id.position);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.points = (TextView) convertView.findViewById(R.id.points);
            viewHolder.playerImage = (AsyncImageView) convertView.findViewById(R.id.playerImage);
            viewHolder.root = (EvenRelativeLayout) convertView.findViewById(R.id.root);
            convertView.setTag(viewHolder);
        }

        // Shows the rank stored on the entry, unlike the league ranking list, which numbers rows
        // by child position.
        viewHolder.position.setText(String.valueOf(item.rank));
        // The default image is set on every bind, before the URL is chosen.
        viewHolder.playerImage.setDefaultImageResource(R.drawable.ic_user_default);
        if (item.gamer != null && item.gamer.avatar_formats != null
                && item.gamer.avatar_formats.small_square != null && item.gamer.avatar_formats.small_square.url != null) {
            RoundedTransformation t = new RoundedTransformation(150, 0, parent.getContext().getResources().getColor(R.color.lg_profile_image_border));
            viewHolder.playerImage.setTransformation(t);
            viewHolder.playerImage.setUrl(item.gamer.avatar_formats.small_square.url);
        } else {
            // A null URL clears any avatar left by a recycled row.
            viewHolder.playerImage.setUrl(null);
        }
        // A score of -1 is shown as 0; any other score is shown as is.
        if (item.score == -1) {
            viewHolder.points.setText("0");
        } else {
            viewHolder.points.setText(String.valueOf(item.score));
        }
        // The nickname is set only when gamer is non-null; otherwise it is cleared.
        if (item.gamer != null)
            viewHolder.name.setText(item.gamer.nickname);
        else
            viewHolder.name.setText("");
        // Positions 0, 2, 4… get the even style.
        viewHolder.root.setEven(position%2 == 0);
        return convertView;
    }


}
