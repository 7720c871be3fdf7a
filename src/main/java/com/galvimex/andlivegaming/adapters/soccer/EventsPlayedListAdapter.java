/*
 * Lists the soccer events a user has played, pairing each Event with the LiveHeader at the same
 * index. The header supplies the score, team names, logos, date and phase, and the Event supplies
 * the user's points, standing and match status. The row count comes from the events list alone.
 * getView therefore treats an index beyond either list as null, and it skips the fields that
 * depend on the missing object.
 */
package com.galvimex.andlivegaming.adapters.soccer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.LiveHeader;
import com.galvimex.andlivegaming.helpers.IconHelper;
import com.galvimex.asyncimageview.AsyncImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EventsPlayedListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * events and liveHeaders are parallel lists: index i in one describes the same match as index
     * i in the other.
     */
    private ArrayList<Event> events;
    private ArrayList<LiveHeader> liveHeaders;
    private DateFormat dateFormatter;

    public EventsPlayedListAdapter(final Context context, final ArrayList<Event> events, final ArrayList<LiveHeader> liveHeaders) {
        // The pattern gives the weekday, day, short month and four-digit year, using the device's
        // default locale.
        dateFormatter = new SimpleDateFormat("EEE, dd MMM yyyy");
        this.context = context;
        this.events = events;
        this.liveHeaders = liveHeaders;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Both list references are replaced together so the indexes stay paired, and the list is then
     * told to redraw.
     */
    public void setData(final ArrayList<Event> events, final ArrayList<LiveHeader> liveHeaders) {
        this.events = events;
        this.liveHeaders = liveHeaders;
        notifyDataSetChanged();
    }

    /**
     * There is no bounds check, so a position outside events throws IndexOutOfBoundsException.
     */
    public Event getEventAt(final int position) {
        return events.get(position);
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(final int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position is used as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup viewGroup) {

        final Event event = position < events.size() ? events.get(position) : null;
        final LiveHeader liveheader = position < liveHeaders.size() ? liveHeaders.get(position) : null;

        // The view is inflated with the parent only for its layout parameters and is not attached
        // to it, as an adapter row must be.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_lg_user_event_soccer, viewGroup, false);

        ViewHolder holder = (ViewHolder) view.getTag();

        // The holder is made only for a freshly inflated view. A recycled convertView is expected
        // to already carry one in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            holder.score = (TextView) view.findViewById(R.id.score);
            holder.name1 = (TextView) view.findViewById(R.id.name1);
            holder.name2 = (TextView) view.findViewById(R.id.name2);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.rank = (TextView) view.findViewById(R.id.rank);
            holder.phase = (TextView) view.findViewById(R.id.phase);
            holder.points = (TextView) view.findViewById(R.id.points);
            holder.logo1 = (AsyncImageView) view.findViewById(R.id.logo1);
            holder.logo2 = (AsyncImageView) view.findViewById(R.id.logo2);
            holder.status = (TextView) view.findViewById(R.id.status);
            view.setTag(holder);
        }

        // A score of -1 means unknown and is drawn as a space. For example, scores 2 and -1 give
        // "2- ", and 1 and 0 give "1-0". With no header the score is empty.
        String score = "";
        if (liveheader != null) {
            if (liveheader.getTeam1Score() == -1) {
                score += " ";
            } else {
                score += liveheader.getTeam1Score();
            }
            score += "-";
            if (liveheader.getTeam2Score() == -1) {
                score += " ";
            } else {
                score += liveheader.getTeam2Score();
            }
        }

        holder.score.setText(score);

        // The generic team image is set as the default before any URL, so it shows while a logo
        // loads or when none is found.
        holder.logo1.setDefaultImageResource(R.drawable.team_generic);
        holder.logo2.setDefaultImageResource(R.drawable.team_generic);

        if (liveheader != null) {
            holder.logo1.setUrl(IconHelper.getTeamLogoUrlBig(context, liveheader.part_a1_id));
            holder.logo2.setUrl(IconHelper.getTeamLogoUrlBig(context, liveheader.part_b1_id));
            holder.name1.setText(liveheader.getTeam1SName());
            holder.name2.setText(liveheader.getTeam2SName());
            // The event day is stored in milliseconds and turned into a Calendar time for the
            // formatter.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(liveheader.getEventday());
            holder.date.setText(dateFormatter.format(cal.getTime()));
        }

        // A -1 score or rank is shown as 0. For example, a rank of 3 shows the standing label
        // followed by " 3", and a rank of -1 shows the label followed by " 0".
        if (event != null && event.rank != null) {
            if (event.rank.score == -1) {
                holder.points.setText("0");
            } else {
                holder.points.setText(String.valueOf(event.rank.score));
            }
            if (event.rank.rank == -1) {
                holder.rank.setText(context.getString(R.string.gc_standing) + " 0");
            } else {
                holder.rank.setText(context.getString(R.string.gc_standing) + " " + String.valueOf(event.rank.rank));
            }
        }

        if (liveheader != null) {
            // The group name is preferred and the round name is the fallback. If both are null or
            // empty, the phase text is left as it was.
            if (liveheader.getGroupName() != null && liveheader.getGroupName().length() > 0) {
                holder.phase.setText(liveheader.getGroupName());
            } else if (liveheader.rnd_name != null && liveheader.rnd_name.length() > 0) {
                holder.phase.setText(liveheader.rnd_name);
            }
        }

        if (event != null) {
            // Only IN_PROGRESS and FINISHED change the status text, and any other status leaves
            // the text untouched.
            if (event.status.equals("IN_PROGRESS")) {
                holder.status.setText(context.getString(R.string.gc_in_progress));
            } else if (event.status.equals("FINISHED")) {
                holder.status.setText(context.getString(R.string.gc_ended));
            }
        }

        return view;
    }

    private class ViewHolder {

        TextView score;
        TextView points;
        TextView status;
        TextView rank;
        TextView name1;
        TextView name2;
        TextView phase;
        TextView date;
        AsyncImageView logo1;
        AsyncImageView logo2;

    }
}
