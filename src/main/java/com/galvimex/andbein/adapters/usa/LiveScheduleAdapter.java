/*
 * Binds one list row per channel for a live schedule screen. The row count and logo come from the
 * channel list, while the title, description, hours and live badge come from the Program that
 * ArrayListAdapter passes for the same position. The selected channel is tracked only by name:
 * setChannelName swaps it and redraws. Both row highlighting and getSelectedChannel compare logo
 * resource ids from Program.getChannelImageUsa rather than the names themselves. Every row uses
 * the item_live_channel layout, whose root must be a CheckableRelativeLayout.
 */
package com.galvimex.andbein.adapters.usa;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.CheckableRelativeLayout;

import java.util.ArrayList;

public class LiveScheduleAdapter extends ArrayListAdapter<Program> {
    protected ArrayList<Channel> mChannels;
    protected String channelName;
    private int mColorSelected;

    public LiveScheduleAdapter(Context context, @Nullable ArrayList<Channel> channels, ArrayList<Program> data, String channelName) {
        super(data);
        mChannels = channels;
        this.channelName = channelName;
        // Resolved once here, so each bind only applies a stored colour.
        mColorSelected = context.getResources().getColor(R.color.epg_program_text_selected);
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
        notifyDataSetChanged();
    }

    @Override
    public View doGetView(int position, View inflatedView, ViewGroup parent, @Nullable Program item) {
        final ImageView imageChannel = (ImageView) inflatedView.findViewById(R.id.programChannel);
        Channel channel = getChannel(position);
        int channelLogoResId = getChannelLogo(channel);
        // A logo id of 0 or less means no logo, which also covers a null channel through
        // getChannelLogo; clearing the drawable keeps a reused row from showing another channel's
        // logo.
        if (channelLogoResId > 0) {
            imageChannel.setImageResource(channelLogoResId);
        } else {
            imageChannel.setImageDrawable(null);
        }

        // item can be null when the program list is shorter than the channel list, because
        // getCount follows mChannels; every field is then cleared instead.
        if (item != null) {
            ((TextView) inflatedView.findViewById(R.id.programTitle)).setText(item.getTitle());
            ((TextView) inflatedView.findViewById(R.id.programSubtitle)).setText(item.getDescription());
            ((TextView) inflatedView.findViewById(R.id.hours)).setText(item.getStartTime() + " - " + item.getEndTime());
            inflatedView.findViewById(R.id.live).setVisibility(item.direct ? View.VISIBLE : View.INVISIBLE);
        } else {
            ((TextView) inflatedView.findViewById(R.id.programTitle)).setText(null);
            ((TextView) inflatedView.findViewById(R.id.programSubtitle)).setText(null);
            ((TextView) inflatedView.findViewById(R.id.hours)).setText(null);
            inflatedView.findViewById(R.id.live).setVisibility(View.INVISIBLE);
        }

        // The cast needs the layout root to be a CheckableRelativeLayout. Both branches set the
        // checked state and the tint, so a reused row never keeps an earlier highlight.
        if (isSelectedChannel(channel)) {
            imageChannel.setColorFilter(mColorSelected);
            ((CheckableRelativeLayout) inflatedView).setChecked(true);
        } else {
            imageChannel.setColorFilter(0);
            ((CheckableRelativeLayout) inflatedView).setChecked(false);
        }

        return inflatedView;
    }

    protected boolean isSelectedChannel(@Nullable Channel item) {
        // Channels match when their names map to the same logo id, not when the names are equal:
        // if both names give logo id 5, the row counts as selected.
        return item != null && Program.getChannelImageUsa(item.name) == Program.getChannelImageUsa(channelName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_channel;
    }

    @Override
    public int getCount() {
        // The row count is the channel count, not the program count; a null channel list gives an
        // empty adapter.
        return mChannels != null ? mChannels.size() : 0;
    }

    public Channel getChannel(int position) {
        // Returns null for a negative or out-of-range position, or when there is no list, instead
        // of throwing.
        return position >= 0 && mChannels != null && position < mChannels.size() ? mChannels.get(position) : null;
    }

    /**
     * Returns the index of the first matching channel, or -1 when none matches or the list is
     * null.
     */
    public int getSelectedChannel() {
        if (mChannels != null) {
            for (int i = 0; i < mChannels.size(); i++) {
                if (isSelectedChannel(mChannels.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int getChannelLogo(@Nullable Channel channel) {
        return channel != null ? Program.getChannelImageUsa(channel.name) : 0;
    }
}
