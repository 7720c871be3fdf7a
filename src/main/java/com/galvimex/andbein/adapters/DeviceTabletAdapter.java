package com.galvimex.andbein.adapters;

import com.galvimex.andbein.bo.ssofr.Device;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * The devices list of the tablet settings screen, with its own row layout.
 */
public class DeviceTabletAdapter extends DeviceAdapter {

    public DeviceTabletAdapter(ArrayList<Device> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_device_tablet;
    }
}
