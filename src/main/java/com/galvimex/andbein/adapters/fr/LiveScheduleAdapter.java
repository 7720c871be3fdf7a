/*
 * Lists channels, not programs. getCount and each row position come from mChannels, and mData is
 * only searched for the program airing on that row's channel. channelName marks the selected
 * channel, whose row is checked and whose logo is tinted; setChannelName moves that mark and
 * redraws. The logo table depends on the app's region.
 */
package com.galvimex.andbein.adapters.fr;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.CheckableRelativeLayout;

import java.util.ArrayList;

public class LiveScheduleAdapter extends ArrayListAdapter<Program> {

    /**
     * Selected channel's name, compared with Channel.name through TextUtils.equals, so null
     * matches a channel whose name is also null.
     */
    protected String channelName;
    protected ArrayList<Channel> mChannels;
    private int mColorSelected;

    public LiveScheduleAdapter(Context context, @Nullable ArrayList<Channel> channels, ArrayList<Program> data,
                               String channelName) {
        super(data);
        this.channelName = channelName;
        mChannels = channels;

        mColorSelected = context.getResources().getColor(R.color.epg_program_text_selected);
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
        notifyDataSetChanged();
    }


    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, @Nullable Program item) {
        // The position indexes mChannels, and the item argument passed in is not used. A position
        // past the channel list yields a null channel and an empty row.
        Channel channel = getChannel(position);
        Program program = getProgram(channel);
        if (program != null) {
            final TextView programTitle = (TextView) convertView.findViewById(R.id.programTitle);
            programTitle.setText(program.getTitle());
            final TextView programSubtitle = (TextView) convertView.findViewById(R.id.programSubtitle);
            programSubtitle.setText(program.getDescription());
            final TextView hours = (TextView) convertView.findViewById(R.id.hours);
            hours.setText(program.getStartTime() + " - " + program.getEndTime());
            convertView.findViewById(R.id.live).setVisibility(program.direct ? View.VISIBLE : View.INVISIBLE);
        } else {
            // No matching program clears the texts and the live badge, so a recycled row never
            // shows another channel's program.
            final TextView programTitle = (TextView) convertView.findViewById(R.id.programTitle);
            programTitle.setText(null);
            final TextView programSubtitle = (TextView) convertView.findViewById(R.id.programSubtitle);
            programSubtitle.setText(null);
            final TextView hours = (TextView) convertView.findViewById(R.id.hours);
            hours.setText(null);
            convertView.findViewById(R.id.live).setVisibility(View.INVISIBLE);
        }
        final ImageView channelImage = (ImageView) convertView.findViewById(R.id.programChannel);

        final int imageResId = getChannelLogo(channel);
        // A resource id of 0 or less means no logo; INVISIBLE keeps the row's spacing.
        if (imageResId > 0) {
            channelImage.setImageResource(imageResId);
            channelImage.setVisibility(View.VISIBLE);
        } else {
            channelImage.setVisibility(View.INVISIBLE);
        }

        // The selected row gets a tinted logo and is checked. Other rows reset the tint with
        // colour 0 and are unchecked, because recycled views may carry the selection from a
        // previous row.
        if (isSelectedChannel(channel)) {
            channelImage.setColorFilter(mColorSelected);
            ((CheckableRelativeLayout) convertView).setChecked(true);
        } else {
            channelImage.setColorFilter(0);
            ((CheckableRelativeLayout) convertView).setChecked(false);
        }

        return convertView;
    }

    /**
     * Returns the first program whose EPG channel maps, through getSsoNameByEpg, to the channel's
     * name. A null list or channel gives null.
     */
    private Program getProgram(Channel ssoChanel) {
        if (mData != null && ssoChanel != null) {
            for (Program program : mData) {
                final String ssoName = Program.getSsoNameByEpg(program.channel);
                if (TextUtils.equals(ssoName, ssoChanel.name)) {
                    return program;
                }
            }
        }
        return null;
    }

    /**
     * Out-of-range positions or a null channel list give null rather than throwing.
     */
    public Channel getChannel(int position) {
        return position >= 0 && mChannels != null && position < mChannels.size() ? mChannels.get(position) : null;
    }

    /**
     * Index of the first channel whose name equals channelName, or -1 when none matches or there
     * are no channels.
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

    protected boolean isSelectedChannel(@Nullable Channel item) {
        return item != null ? TextUtils.equals(channelName, item.name) : false;
    }

    @Override
    public int getCount() {
        return mChannels != null ? mChannels.size() : 0;
    }

    /**
     * Region picks the logo table: MENA first, then USA or Canada, otherwise France. A null
     * channel gives 0, which doGetView treats as no logo.
     */
    private int getChannelLogo(@Nullable Channel channel) {
        return channel != null ? AppHelper.isMena() ? Program.getChannelImageMenaNew(channel.name) :
                (AppHelper.isUsa() || AppHelper.isCanada()) ? Program.getChannelImageUsa(channel.name) :
                        Program.getChannelImageFr(channel.name) : 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_live_channel;
    }
}
