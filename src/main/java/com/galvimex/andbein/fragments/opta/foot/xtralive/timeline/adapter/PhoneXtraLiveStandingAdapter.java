/*
 * Shows standings tables in a RecyclerView, one group per round: a header row with the round's
 * label, followed by one row per team record. The constructor pulls each round's records out of a
 * Bundle into a TreeMap keyed by the round's index, so map order matches the rounds list. Row
 * types, item count and binding all walk that map to turn a flat adapter position into a group
 * index and an index within that group. Layout ids are hooks, so the tablet subclass can swap
 * layouts.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.adapters.BaseRecyclerViewAdapter;
import com.galvimex.andbein.bo.opta.f3.Round;
import com.galvimex.andbein.bo.opta.f3.TeamRecord;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders.BaseLiveViewHolder;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders.StandingGroupViewHolder;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders.StandingItemGroupViewHolder;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.Utils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PhoneXtraLiveStandingAdapter extends BaseRecyclerViewAdapter<Round, RecyclerView.ViewHolder> {

    public static final int TYPE_GROUP = 0;
    public static final int TYPE_ITEM_GROUP = TYPE_GROUP + 1;

    /**
     * Keys run 0..n-1 in rounds order, which lets onBindViewHolder use one group number both as a
     * map key and as an index into mRounds.
     */
    private TreeMap<Integer, List<TeamRecord>> mData = new TreeMap<>();
    private List<Round> mRounds;

    public PhoneXtraLiveStandingAdapter(List<Round> rounds, Bundle bundle) {
        mRounds = rounds;
        int i = 0;
        for (Round round : rounds) {
            // Records are looked up under the round's id. Every counting loop calls size() on
            // these lists, so the bundle is expected to hold a list for each round.
            List<TeamRecord> list = bundle.getParcelableArrayList(round.id);
            mData.put(i, list);
            ++i;
        }
    }

    protected int getGroupLayoutId() {
        return R.layout.header_xtra_live_standings_table_phone;
    }

    protected int getItemGroupLayoutId() {
        return R.layout.item_xtra_live_standings_table_phone;
    }

    /**
     * Walks the flattened order: a header, its records, the next header, and so on. With groups of
     * 2 and 3 records, positions 0 and 3 are headers and positions 1, 2, 4, 5 and 6 are records.
     * Positions past the end fall back to TYPE_GROUP.
     */
    @Override
    public int getItemViewType(int position) {
        int index = 0;
        for (Map.Entry<Integer, List<TeamRecord>> item : mData.entrySet()) {
            if (index == position) {
                return TYPE_GROUP;
            }
            ++index;
            for (TeamRecord teamRecord : item.getValue()) {
                if (index == position) {
                    return TYPE_ITEM_GROUP;
                }
                ++index;
            }
        }
        return TYPE_GROUP;
    }

    /**
     * One row per record plus one header per group, so groups of 2 and 3 give 7.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (List<TeamRecord> list : mData.values()) {
            count += list.size();
            ++count; // For group
        }
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Stays null for an unknown view type; getItemViewType only returns the two handled types.
        BaseLiveViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_GROUP: {
                view = inflater.inflate(getGroupLayoutId(), parent, false);
                vh = new StandingGroupViewHolder(view);
                break;
            }

            case TYPE_ITEM_GROUP: {
                view = inflater.inflate(getItemGroupLayoutId(), parent, false);
                vh = new StandingItemGroupViewHolder(view);
                break;
            }
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = viewHolder.getItemViewType();
        switch (type) {
            case TYPE_GROUP: {
                // Finds the group whose header sits at position by adding up each earlier group's
                // size plus one. With groups of 2 and 3, position 3 stops the loop with index 1,
                // so mRounds.get(1) is bound.
                int index = 0;
                int count = 0;
                for (Map.Entry<Integer, List<TeamRecord>> item : mData.entrySet()) {
                    if (count == position) {
                        break;
                    }
                    ++index;
                    count += item.getValue().size();
                    ++count; // for group
                }
                bindGroupHolder((StandingGroupViewHolder) viewHolder, mRounds.get(index));
                break;
            }

            case TYPE_ITEM_GROUP: {
                // index walks positions through each group's records, group counts the groups
                // passed, and count holds the current group's header position. For position 5 with
                // groups of 2 and 3, group 0 ends with index 2, which then becomes 3, with count 3
                // and group 1. Inside group 1, index reaches 5 and both loops stop.
                int index = 0;
                int count = 0;
                int group = 0;
                for (Map.Entry<Integer, List<TeamRecord>> item : mData.entrySet()) {
                    for (TeamRecord teamRecord : item.getValue()) {
                        if (index == position) {
                            break;
                        }
                        ++index;
                    }
                    if (index == position) {
                        break;
                    }
                    ++group;
                    ++index;
                    count += item.getValue().size();
                    ++count; // for group
                }
                // Subtracting the header position and then one for the header itself leaves the
                // record's index within its group. With the trace above, 5 - 3 - 1 = 1, the second
                // record of group 1. This index is also passed on as pos for numbering and
                // striping.
                index -= count;
                --index;

                bindItemGroupHolder((StandingItemGroupViewHolder) viewHolder, mData.get(group).get(index), index);
                break;
            }
        }
    }

    public void bindGroupHolder(StandingGroupViewHolder holder, Round item) {
        holder.group.setText(item.value);
    }

    /**
     * pos is the zero-based index within the group, not the adapter position.
     */
    public void bindItemGroupHolder(StandingItemGroupViewHolder holder, TeamRecord item, int pos) {
        final Context applicationContext = holder.itemView.getContext();
        holder.club.setText(AppHelper.getLocalizedName(applicationContext, item.getTeamName()));

        holder.points.setText(Utils.toString(item.getPoints()));

        int posStanding = item.getPosition();

        // Optional views are null-checked so a layout may leave them out. club, points, position,
        // image, qualif and checkLayout are used directly, so each item layout must provide them.
        if (holder.progress != null) {
            // Lower numbers rank higher. A team that started the day 3rd and is now 5th has
            // StartDayPosition < Position, so the down arrow is shown.
            if (item.standing.StartDayPosition == item.standing.Position) {
                holder.progress.setImageResource(R.drawable.picto_standing_still);
            } else if (item.standing.StartDayPosition < item.standing.Position) {
                holder.progress.setImageResource(R.drawable.picto_standing_down);
            } else {
                holder.progress.setImageResource(R.drawable.picto_standing_up);
            }
        }

        // -1 means the record carries no position, so the row number pos + 1 is shown instead; the
        // first record of a group shows 1.
        if (posStanding == -1) {
            holder.position.setText(Utils.toString(pos + 1));
        } else {
            holder.position.setText(Utils.toString(posStanding));
        }

        if (holder.played != null) {
            holder.played.setText(Utils.toString(item.getPlayed()));
        }

        if (holder.draw != null) {
            holder.draw.setText(Utils.toString(item.getDraw()));
        }

        if (holder.lost != null) {
            holder.lost.setText(Utils.toString(item.getLost()));
        }

        if (holder.won != null) {
            holder.won.setText(Utils.toString(item.getWon()));
        }

        if (holder.ga != null) {
            holder.ga.setText(Utils.toString(item.getGoalsAgainst()));
        }

        if (holder.gf != null) {
            holder.gf.setText(Utils.toString(item.getGoalsFor()));
        }

        if (holder.gd != null) {
            holder.gd.setText(String.valueOf(item.getGoalsDifference()));
        }

        holder.image.setUrl(item.getTeamLogo());

        // The qualification colour is set only for the general standings type; for other types the
        // qualif background is not touched here.
        if (item.getType() == RequestManagerHelper.STANDINGS_TYPES.GENERAL) {
            final int qualificationColor = item.getQualificationColor(applicationContext);
            holder.qualif.setBackgroundColor(qualificationColor);
        }

        // Striping follows the index within the group, so every group starts with an even row.
        holder.checkLayout.setEven(pos % 2 == 0);
    }
}
