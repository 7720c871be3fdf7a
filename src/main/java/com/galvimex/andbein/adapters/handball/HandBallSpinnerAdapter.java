/*
 * Adapts a list of handball display groups to a spinner and shows each group's name. A null entry
 * shows as an empty label instead of failing. The closed spinner and its dropdown use the same row
 * layout and binding.
 */
package com.galvimex.andbein.adapters.handball;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.bo.opta.handball_results.DisplayGroup;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * Spinner of the handball groups / rounds, by name.
 */
public class HandBallSpinnerAdapter extends ArrayListAdapter<DisplayGroup> {

    public HandBallSpinnerAdapter(ArrayList<DisplayGroup> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_spinner_results;
    }

    @Override
    public View doGetView(int position, View view, ViewGroup parent, DisplayGroup item) {
        ((TextView) view.findViewById(R.id.text)).setText(item != null ? item.name : "");
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The dropdown delegates to getView, so dropdown rows use item_spinner_results and the
        // same name binding instead of a separate dropdown layout.
        return getView(position, convertView, parent);
    }
}
