package com.galvimex.andbein.adapters.soccer;

import android.content.Context;

import com.galvimex.andbein.bo.opta.f9.Goal;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * The goals of both teams in one list, for the phone header.
 */
public class PhoneHighLightAdapter extends HighLightAdapter {

    public PhoneHighLightAdapter(Context context, ArrayList<Goal> data) {
        super(context, data, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_highlight_away;
    }
}
