/*
 * Fills home-screen schedule rows from a list of Program items, showing each program's title,
 * description, time range and channel logo. Rows are always reported as disabled.
 */
package com.galvimex.andbein.adapters.fr;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

public class HomeScheduleAdapter extends ArrayListAdapter<Program> {

    /**
     * Final and set to true in the only constructor, so isEnabled returns false for every position
     * and rows cannot be clicked.
     */
    private final boolean disableLive;

    public HomeScheduleAdapter(ArrayList<Program> data) {
        super(data);
        disableLive = true;
    }

    @Override
    public boolean isEnabled(int position) {
        return !disableLive;
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, Program item) {
        // convertView is used without a null check, so rows rely on getting a view of the
        // item_home_channel layout.
        final TextView programTitle = (TextView) convertView.findViewById(R.id.programTitle);
        programTitle.setText(item.getTitle());

        final TextView programSubtitle = (TextView) convertView.findViewById(R.id.programSubtitle);
        programSubtitle.setText(item.getDescription());

        final TextView hours = (TextView) convertView.findViewById(R.id.hours);
        // Start and end strings are joined with " - ", so a start of 20:00 and an end of 22:00
        // show as "20:00 - 22:00".
        hours.setText(item.getStartTime() + " - " + item.getEndTime());

        final ImageView channelImage = (ImageView) convertView.findViewById(R.id.programChannel);
        channelImage.setImageResource(item.getChannelImage());
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_channel;
    }
}
