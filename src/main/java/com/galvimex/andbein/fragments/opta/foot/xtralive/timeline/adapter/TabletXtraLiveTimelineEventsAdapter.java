/*
 * Renders the tablet timeline of match events in a RecyclerView using two row kinds: live events,
 * which show a video thumbnail, and other events, which show a time and a card or goal icon.
 * getItemViewType chooses the kind from each item's event type. onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills that holder from the same list item. The
 * login and subscription flags set through setIsLogin decide what a tap on the video does and
 * which login splash child is shown.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvimex.andbein.adapters.BaseRecyclerViewAdapter;
import com.galvimex.andbein.bo.xtralive.BaseEvent;
import com.galvimex.andbein.bo.xtralive.Event;
import com.galvimex.andbein.bo.xtralive.EventType;
import com.galvimex.andbein.bo.xtralive.LiveEvent;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders.BaseLiveViewHolder;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders.EventViewHolder;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders.LiveEventViewHolder;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TabletXtraLiveTimelineEventsAdapter extends BaseRecyclerViewAdapter<BaseEvent, BaseLiveViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in both create and bind; any
     * code other than 1 ends up as an ordinary event row.
     */
    public static final int LIVE_EVENT_TYPE_ITEM = 1;

    public static final int EVENT_TYPE_ITEM = 2;

    /**
     * Read by the click listener when the tap happens, not when the row is bound, so an update
     * from setIsLogin applies to rows already on screen.
     */
    protected boolean mIsLogin = false;

    protected boolean mSubscriptions = false;

    /**
     * Computed once at construction; it puts the row icon on the left when true and on the right
     * otherwise.
     */
    protected boolean isArabic;

    public TabletXtraLiveTimelineEventsAdapter(Context context, List<BaseEvent> items) {
        setData(items);
        isArabic = ActivityHelper.isArabic(context);
    }

    /**
     * notifyDataSetChanged is needed because the splash child is chosen only at bind time, so
     * without it visible live rows keep the old login view.
     */
    public void setIsLogin(boolean isLogin, boolean subscriptions) {
        mIsLogin = isLogin;
        mSubscriptions = subscriptions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item must have a non-null event type because equals is called on it; GOAL, card and
        // every other non-LIVE type map to EVENT_TYPE_ITEM.
        return mData.get(position).getEventType().equals(EventType.LIVE) ? LIVE_EVENT_TYPE_ITEM : EVENT_TYPE_ITEM;
    }

    /**
     * Protected, so a subclass can override it to inflate a different live row layout.
     */
    protected int getLiveEventLayoutId() {
        return R.layout.item_list_xtra_live_timeline_all_live_events_tablet;
    }

    protected int getEventLayoutId() {
        // On API 18 and below the lower_api variant of the event row layout is used.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? R.layout.item_list_xtra_live_timeline_all_events_tablet_lower_api
                : R.layout.item_list_xtra_live_timeline_all_events_tablet;
    }

    @Override
    public BaseLiveViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseLiveViewHolder holder;
        switch (viewType) {

            case LIVE_EVENT_TYPE_ITEM:
                View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(getLiveEventLayoutId(), viewGroup, false);
                holder = new LiveEventViewHolder(rootView);
                break;

            // Any view type other than LIVE_EVENT_TYPE_ITEM, including unexpected codes, gets an
            // EventViewHolder.
            default:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(getEventLayoutId(), viewGroup, false);
                holder = new EventViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseLiveViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();

        // Casts below assume LIVE items are LiveEvent instances and all others are Event
        // instances; any other class throws ClassCastException.
        final BaseEvent event = mData.get(position);
        holder.titleEvent.setText(event.getTitle(context));
        switch (holder.getItemViewType()) {
            case LIVE_EVENT_TYPE_ITEM: {
                // The video icon appears only with more than one camera, e.g. 2 cams show it,
                // while 1 cam or null cams clear it.
                if (((LiveEvent) event).getCams() != null && ((LiveEvent) event).getCams().size() > 1) {
                    if (isArabic) {
                        holder.titleEvent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_xtra_live_video, 0, 0, 0);
                    } else {
                        holder.titleEvent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_xtra_live_video, 0);
                    }
                } else {
                    // Clearing is required because holders are recycled and would otherwise keep
                    // the icon of a previous row.
                    holder.titleEvent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                ((LiveEventViewHolder) holder).videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIsLogin) {
                            if (mSubscriptions) {
                                EventBus.getDefault().post(new EventBusHelper.LiveEventMessage((LiveEvent) event));
                            } else {
                                Toast.makeText(context, context.getString(R.string.xtra_live_package_not_valid), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            context.startActivity(IntentActionHelper.getLoginIntent(context));
                        }
                    }
                });

                // An empty thumbnail URL is turned into null so Picasso loads nothing and only the
                // placeholder is shown.
                String url = TextUtils.isEmpty(((LiveEvent) event).getThumbnailUrl(context)) ? null : ((LiveEvent) event).getThumbnailUrl(context);
                Picasso.with(context)
                        .load(url)
                        .placeholder(R.drawable.placeholder_event_live)
                        .fit()
                        .into(((LiveEventViewHolder) holder).videoView);
                // Child 0 of the switcher is shown when logged in and child 1 when logged out.
                if (mIsLogin) {
                    ((LiveEventViewHolder) holder).loginSplash.setDisplayedChild(0);
                } else {
                    ((LiveEventViewHolder) holder).loginSplash.setDisplayedChild(1);
                }
            }
            break;
            case EVENT_TYPE_ITEM:
                ((EventViewHolder) holder).displayTime.setText(TextUtils.isEmpty(((Event) event).getDisplayTime()) ? (event.getMinute() + "'") : ((Event) event).getDisplayTime());
                if(isArabic) {
                    holder.titleEvent.setCompoundDrawablesWithIntrinsicBounds(getIconByType(event), 0, 0, 0);
                } else {
                    holder.titleEvent.setCompoundDrawablesWithIntrinsicBounds(0, 0, getIconByType(event), 0);
                }
                break;
        }
    }

    /**
     * Maps card and goal types to their drawable, with both second-yellow spellings sharing one
     * icon. Any other type returns 0, which setCompoundDrawablesWithIntrinsicBounds treats as no
     * drawable, clearing an earlier icon.
     */
    private int getIconByType(BaseEvent baseEvent) {
        if (baseEvent.getEventType().equals(EventType.RED_CARD)) {
            return R.drawable.ic_xtra_live_red_card;
        } else if (baseEvent.getEventType().equals(EventType.SECOND_YELLOW_CARD)
                || baseEvent.getEventType().equals(EventType.SECONDYELLOW_CARD)) {
            return R.drawable.ic_xtra_live_second_yellow_card;
        } else if (baseEvent.getEventType().equals(EventType.YELLOW_CARD)) {
            return R.drawable.ic_xtra_live_yellow_card;
        } else if (baseEvent.getEventType().equals(EventType.GOAL)) {
            return R.drawable.ic_xtra_live_goal;
        }
        return 0;
    }
}
