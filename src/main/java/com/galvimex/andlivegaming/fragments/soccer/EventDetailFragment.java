/*
 * Shows a soccer match header (score, team names, logos, date and status) above the question
 * results handled by the parent fragment. onViewCreated reads the Event from the "Events" argument
 * and binds the header views. onResume then requests LIVE_HEADER_WORKER data for the event's
 * provider_id. On success the first LiveHeader is passed to setHeaderData, which fills the views;
 * the status badge is taken from the stored Event, not from the LiveHeader.
 */
package com.galvimex.andlivegaming.fragments.soccer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.LiveHeader;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.fragments.EventQuestionsResultsFragment;
import com.galvimex.andlivegaming.helpers.IconHelper;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EventDetailFragment extends EventQuestionsResultsFragment {

    private static final String SPACE = " ";
    private static final String DASH = "-";
    /**
     * Stays null when the arguments lack "Events"; onResume then sends no request.
     */
    private Event event;
    private TextView score;
    private TextView name1;
    private TextView name2;
    private AsyncImageView logo1;
    private AsyncImageView logo2;
    private TextView date;
    private TextView status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("Events")) {
            event = getArguments().getParcelable("Events");
        }
        // Every header view is looked up inside the R.id.header container, so the layout inflated
        // by the parent must contain it.
        final View header = getView().findViewById(R.id.header);
        score = (TextView) header.findViewById(R.id.score);
        name1 = (TextView) header.findViewById(R.id.name1);
        name2 = (TextView) header.findViewById(R.id.name2);
        logo1 = (AsyncImageView) header.findViewById(R.id.logo1);
        logo2 = (AsyncImageView) header.findViewById(R.id.logo2);
        logo1.setDefaultImageResource(R.drawable.team_generic);
        logo2.setDefaultImageResource(R.drawable.team_generic);
        date = (TextView) header.findViewById(R.id.date);
        status = (TextView) header.findViewById(R.id.status);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Runs on each resume, so the header is fetched again whenever the fragment returns to the
        // foreground; onViewCreated has already read the event by then.
        if (event != null) {
            loadRequest(LiveGamingService.WORKER_TYPE.LIVE_HEADER_WORKER, RequestManagerHelper.getGSMEvent(event.provider_id));
        }
    }

    /**
     * Accepts null: both scores are then formatted from -1, names become DASH, and the logo URLs
     * and the date are left unchanged.
     */
    protected void setHeaderData(LiveHeader liveEvent) {
        String result = "";
        // The score text is the two formatted scores joined by DASH, each passed to Utils.toString
        // with SPACE as its fallback argument.
        result += Utils.toString(liveEvent != null ? liveEvent.getTeam1Score() : -1, SPACE);
        result += DASH;
        result += Utils.toString(liveEvent != null ? liveEvent.getTeam2Score() : -1, SPACE);
        score.setText(result);

        logo1.setDefaultImageResource(R.drawable.team_generic);
        logo2.setDefaultImageResource(R.drawable.team_generic);
        if (liveEvent != null) {
            logo1.setUrl(IconHelper.getTeamLogoUrlBig(getActivity(), liveEvent.part_a1_id));
            logo2.setUrl(IconHelper.getTeamLogoUrlBig(getActivity(), liveEvent.part_b1_id));
        }
        name1.setText(toString(liveEvent != null ? liveEvent.getTeam1SName() : DASH, DASH));
        name2.setText(toString(liveEvent != null ? liveEvent.getTeam2SName() : DASH, DASH));
        // The pattern gives the abbreviated weekday, two-digit day, abbreviated month and
        // four-digit year, in the device's default locale and time zone; getEventday is read as
        // epoch milliseconds.
        DateFormat dateFormatter = new SimpleDateFormat("EEE, dd MMM yyyy");
        if (liveEvent != null) {
            Calendar eventDay = Calendar.getInstance();
            eventDay.setTimeInMillis(liveEvent.getEventday());
            date.setText(dateFormatter.format(eventDay.getTime()));
        }

        // The three values are compared exactly and case-sensitively; any other status leaves the
        // previous text and background in place. IN_PROGRESS and FINISHED share one background.
        if (event.status.equals("IN_PROGRESS")) {
            status.setText(getActivity().getString(R.string.gc_in_progress));
            status.setBackgroundResource(R.drawable.bg_lg_soccer_status_bg_d_direct);
        } else if (event.status.equals("FINISHED")) {
            status.setText(getActivity().getString(R.string.gc_ended));
            status.setBackgroundResource(R.drawable.bg_lg_soccer_status_bg_d_direct);
        } else if (event.status.equals("UPCOMING")) {
            status.setText(getActivity().getString(R.string.gc_next));
            status.setBackgroundResource(R.drawable.bg_lg_soccer_status_bg_d_upcoming);
        }
    }

    /**
     * Returns text unless it is null or empty, otherwise replaceItem; toString("", "-") and
     * toString(null, "-") both give "-".
     */
    public String toString(String text, String replaceItem) {
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return replaceItem;
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE worker, Bundle result) {
        super.onRequestFinishedSuccess(worker, result);
        switch (worker) {
            case LIVE_HEADER_WORKER:
                // Only the first LiveHeader is used; a null or empty list leaves the header as it
                // was.
                final ArrayList<LiveHeader> objs = result.<LiveHeader>getParcelableArrayList("result");
                if (objs != null && objs.size() > 0) {
                    final LiveHeader liveEvent = objs.get(0);
                    setHeaderData(liveEvent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(int requestId, Bundle error) {
        super.onRequestFinishedError(requestId, error);
    }
}
