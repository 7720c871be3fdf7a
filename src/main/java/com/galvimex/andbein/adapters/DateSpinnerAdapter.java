/*
 * Fills a spinner of days: each row is the platform's simple spinner item, showing the label of
 * one SpinnerDate.
 */
package com.galvimex.andbein.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.bo.SpinnerDate;

import java.util.ArrayList;

/**
 * Spinner of the EPG days: each row shows the day's label.
 */
public class DateSpinnerAdapter extends ArrayListAdapter<SpinnerDate> {

    public DateSpinnerAdapter(ArrayList<SpinnerDate> data) {
        super(data);
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent, SpinnerDate item) {
        // The view is looked up by text1 because that is the id of the single TextView in the
        // simple_spinner_item layout that getLayoutId returns.
        final TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        // A null item sets null text, which leaves the row blank.
        textView.setText(item != null ? item.name : null);
        return convertView;
    }

    @Override
    public int getLayoutId() {
        return android.R.layout.simple_spinner_item;
    }
}
