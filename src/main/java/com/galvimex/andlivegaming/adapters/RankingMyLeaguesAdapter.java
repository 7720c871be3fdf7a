/*
 * Feeds an expandable list in which each group is a league, taken from an ExpandableListLeague
 * parent, and each child is a Rank from that entry's children list. Group rows show the league
 * name and a singular or plural member count. Child rows show a 1-based position within the group,
 * a rounded avatar, the score and the gamer's nickname. The two row types use different layouts
 * and holder classes, each cached as the row view's tag.
 */
package com.galvimex.andlivegaming.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.ExpandableListLeague;
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.bo.Rank;
import com.galvimex.andlivegaming.views.RoundedTransformation;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class RankingMyLeaguesAdapter extends BaseExpandableListAdapter {

    /**
     * Every position argument indexes directly into this list and each entry's children list, so
     * an out-of-range position throws.
     */
    private ArrayList<ExpandableListLeague > expandableListLeague;

    /**
     * Holder for child rank rows, built on the item_ranking_overall layout.
     */
    private class ViewHolder {
        EvenRelativeLayout root;
        TextView position;
        TextView name;
        TextView points;
        AsyncImageView playerImage;
    }

    /**
     * Holder for league group rows, kept separate from ViewHolder because groups inflate a
     * different layout.
     */
    private class ViewHolderParent {
        EvenRelativeLayout root;
        TextView leagueNumber;
        TextView memberCount;
    }

    public RankingMyLeaguesAdapter(ArrayList<ExpandableListLeague> expandableListLeague) {
        this.expandableListLeague = expandableListLeague;
    }

    // get number of groups
    @Override
    public int getGroupCount() {
        return this.expandableListLeague.size();
    }

    // get number of children per group
    @Override
    public int getChildrenCount(int groupPosition) {
        return this.expandableListLeague.get(groupPosition).getChildrens().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListLeague.get(groupPosition);
    }

    /**
     * Returns the League behind a group; getGroupView uses it for the member count.
     */
    public League getLeague(int groupPosition) {
        return this.expandableListLeague.get(groupPosition).getParent();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.expandableListLeague.get(groupPosition).getChildrens().get(childPosition);
    }

    @Override
    public long getGroupId(int parentPosition) {
        // Group and child ids are plain positions.
        return parentPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View inflatedView, ViewGroup parent) {
        ViewHolderParent viewHolderParent;
        // A null view means there is no row to recycle; a non-null one is expected to carry the
        // ViewHolderParent set here.
        if (inflatedView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            inflatedView = inflater.inflate(R.layout.item_ranking_group_league, parent, false);
            viewHolderParent = new ViewHolderParent();
            viewHolderParent.memberCount = (TextView) inflatedView.findViewById(R.id.memberCount);
            viewHolderParent.leagueNumber = (TextView) inflatedView.findViewById(R.id.leagueNumber);
            viewHolderParent.root = (EvenRelativeLayout) inflatedView.findViewById(R.id.root);
            inflatedView.setTag(viewHolderParent);
        }
        else {
            viewHolderParent = (ViewHolderParent)inflatedView.getTag();

        }

        // Groups at positions 0, 2, 4… get the even style.
        viewHolderParent.root.setEven(groupPosition%2 == 0);
        // A count of 2 or more uses gc_members, while 0 or 1 uses gc_member.
        if (getLeague(groupPosition).count > 1) {
            viewHolderParent.memberCount.setText(String.valueOf(this.getLeague(groupPosition).count)+ " "+ parent.getContext().getString(R.string.gc_members));
        }
        else {
            viewHolderParent.memberCount.setText(String.valueOf(this.getLeague(groupPosition).count)+ " "+ parent.getContext().getString(R.string.gc_member));
        }
        viewHolderParent.leagueNumber.setText(this.expandableListLeague.get(groupPosition).getParent().name);
        return inflatedView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View inflatedView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (inflatedView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            inflatedView = inflater.inflate(R.layout.item_ranking_overall, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.position = (TextView)inflatedView.findViewById(R.id.position);
            viewHolder.name = (TextView)inflatedView.findViewById(R.id.name);
            viewHolder.points = (TextView) inflatedView.findViewById(R.id.points);
            viewHolder.playerImage = (AsyncImageView) inflatedView.findViewById(R.id.playerImage);
            viewHolder.root = (EvenRelativeLayout)inflatedView.findViewById(R.id.root);
            inflatedView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)inflatedView.getTag();
        }

        Rank item = this.expandableListLeague.get(groupPosition).getChildrens().get(childPosition);

        // Shows the 1-based index within the group (child 0 shows 1), not a rank value from the
        // Rank object.
        viewHolder.position.setText(String.valueOf(childPosition+1));

        // The avatar is set only when gamer, avatar_formats, small_square and url are all
        // non-null. Otherwise the image view is cleared.
        if (item != null && item.gamer != null && item.gamer.avatar_formats != null
                && item.gamer.avatar_formats.small_square != null && item.gamer.avatar_formats.small_square.url != null) {
            // The rounded transformation is built anew on each bind, with the border color taken
            // from resources.
            RoundedTransformation t = new RoundedTransformation(150, 0, parent.getContext().getResources().getColor(R.color.lg_profile_image_border));
            viewHolder.playerImage.setTransformation(t);
            viewHolder.playerImage.setUrl(item.gamer.avatar_formats.small_square.url);
        } else {
            // A null URL clears the image, so a recycled row doesn't keep a previous gamer's
            // avatar.
            viewHolder.playerImage.setUrl(null);
        }
        if (item != null) {
            // A score of -1 is shown as 0; any other score is shown as is.
            if (item.score != -1) {
                viewHolder.points.setText(String.valueOf(item.score));
            } else {
                viewHolder.points.setText("0");
            }
        }
        if (item != null && item.gamer != null)
            viewHolder.name.setText(item.gamer.nickname);
        else
            viewHolder.name.setText("");
        // Children use the opposite parity to groups: child 0 is odd and child 1 is even.
        viewHolder.root.setEven(childPosition%2 != 0);
        return inflatedView;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }



}
