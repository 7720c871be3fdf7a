/*
 * Lists live and upcoming soccer events, pairing each Event with the LiveHeader at the same index.
 * Every field has a fallback when the header is missing: dashes for names, date and time, generic
 * logos, and -1 for both scores. The status label and its background come from the Event alone.
 * Each row view keeps a holder of its child views in the tag.
 */
package com.galvimex.andlivegaming.adapters.soccer;

import android.content.Context;
import android.text.TextUtils;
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
import com.galvimex.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class LiveEventsListAdapter extends BaseAdapter {

    /**
     * DASH is the text used wherever a name, date or time is unknown.
     */
    private static final String DASH = "-";
    private static final String SPACE = " ";
    private Context context;
    private LayoutInflater inflater;
    private DateFormat dateFormatter;
    private DateFormat timeFormatter;
    private ArrayList<Event> events;
    private ArrayList<LiveHeader> liveHeaders;

    public LiveEventsListAdapter(final Context context, final ArrayList<Event> events, final ArrayList<LiveHeader> liveHeaders) {
        dateFormatter = new SimpleDateFormat("EEE, dd MMM yyyy");
        // The time pattern uses a 24-hour clock in the device's default time zone.
        timeFormatter = new SimpleDateFormat("HH:mm");
        this.context = context;
        this.events = events;
        this.liveHeaders = liveHeaders;
        inflater = LayoutInflater.from(this.context);
    }

    public Event getEventAt(final int position) {
        // A null list or an out-of-range position returns null instead of throwing.
        return events == null || position >= events.size() ? null : events.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before setData is called.
        return events == null ? 0 : events.size();
    }

    @Override
    public Object getItem(final int position) {
        return getEventAt(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup viewGroup) {

        // Either list may be shorter or null, and that gives a null event or header for the row.
        final Event event = events == null || position >= events.size() ? null : events.get(position);
        final LiveHeader liveheader = liveHeaders == null || position >= liveHeaders.size() ? null : liveHeaders.get(position);

        view = view != null ? view : inflater.inflate(R.layout.item_event_soccer_2, viewGroup, false);
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.score = (TextView) view.findViewById(R.id.score);
            holder.name1 = (TextView) view.findViewById(R.id.name1);
            holder.name2 = (TextView) view.findViewById(R.id.name2);
            holder.logo1 = (AsyncImageView) view.findViewById(R.id.logo1);
            holder.logo2 = (AsyncImageView) view.findViewById(R.id.logo2);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        }

        String score = "";
        // Without a header, -1 is passed for each side together with SPACE as the default text.
        score += Utils.toString(liveheader != null ? liveheader.getTeam1Score() : -1, SPACE);
        score += "-";
        score += Utils.toString(liveheader != null ? liveheader.getTeam2Score() : -1, SPACE);
        holder.score.setText(score);

        holder.logo1.setDefaultImageResource(R.drawable.team_generic);
        holder.logo2.setDefaultImageResource(R.drawable.team_generic);

        // A missing header also resets both logos to the generic image, so a recycled row never
        // shows another match's teams.
        if (liveheader != null) {
            holder.logo1.setUrl(IconHelper.getTeamLogoUrlBig(context, liveheader.part_a1_id));
            holder.logo2.setUrl(IconHelper.getTeamLogoUrlBig(context, liveheader.part_b1_id));
        } else {
            holder.logo1.setImageResource(R.drawable.team_generic);
            holder.logo2.setImageResource(R.drawable.team_generic);
        }

        // Only IN_PROGRESS gets the live label and background, and every other status is shown as
        // upcoming. The event is used without a null check, so each row position needs a matching
        // Event.
        if (event.status.equals("IN_PROGRESS")) {
            holder.status.setText(context.getString(R.string.gc_in_progress));
            holder.status.setBackgroundResource(R.drawable.bg_lg_soccer_status_bg_d_direct);
        } else {
            holder.status.setText(context.getString(R.string.gc_next));
            holder.status.setBackgroundResource(R.drawable.bg_lg_soccer_status_bg_d_upcoming);

        }

        // A null or empty short name is replaced by DASH, the same text used when there is no
        // header.
        holder.name1.setText(toString(liveheader != null ? liveheader.getTeam1SName() : DASH, DASH));
        holder.name2.setText(toString(liveheader != null ? liveheader.getTeam2SName() : DASH, DASH));

        if (liveheader != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(liveheader.getEventday());
            holder.date.setText(dateFormatter.format(cal.getTime()));
        } else {
            holder.date.setText(DASH);
        }

        Calendar calendar = Calendar.getInstance();

        // A start time of -1 means unknown and shows DASH. Otherwise it is formatted as hours and
        // minutes, for example 20:45.
        if (liveheader == null || liveheader.getStartTimeUtcMilliseconds() == -1) {
            holder.time.setText(DASH);
        } else {
            calendar.setTimeInMillis(liveheader.getStartTimeUtcMilliseconds());
            holder.time.setText(timeFormatter.format(calendar.getTime()));
        }

        return view;
    }

    /**
     * Returns defaultString when s is null or empty, and s otherwise.
     */
    public String toString(final String s, final String defaultString) {
        return TextUtils.isEmpty(s) ? defaultString : s;
    }

    /**
     * Both lists are swapped together to keep their indexes paired, then the list redraws.
     */
    public void setData(final ArrayList<Event> events, final ArrayList<LiveHeader> liveHeaders) {
        this.events = events;
        this.liveHeaders = liveHeaders;
        notifyDataSetChanged();
    }

    private class ViewHolder {

        TextView score;
        TextView status;
        TextView date;
        TextView time;
        TextView name1;
        TextView name2;
        AsyncImageView logo1;
        AsyncImageView logo2;

    }
}
