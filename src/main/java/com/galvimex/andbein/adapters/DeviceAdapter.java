package com.galvimex.andbein.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.bo.ssofr.Device;
import com.galvimex.andbein.master.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The devices registered on the account (settings screen): each row shows the device's name and
 * the day it was last used.
 */
public class DeviceAdapter extends ArrayListAdapter<Device> {

    public DeviceAdapter(ArrayList<Device> data) {
        super(data);
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, Device item) {
        ((TextView) convertView.findViewById(R.id.name)).setText(item.name);
        final TextView date = (TextView) convertView.findViewById(R.id.date);
        // lastUsedOn is in seconds, -1 when unknown.
        date.setText(item.lastUsedOn > 0
                ? DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(item.lastUsedOn * 1000L)) : "");
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_device;
    }
}
