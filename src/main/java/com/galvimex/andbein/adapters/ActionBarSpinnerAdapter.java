/*
 * Binds SpinnerItem entries to rows that show each item's name and icon resource. setHomeRes can
 * swap the first item's icon at runtime and redraw the list.
 */
package com.galvimex.andbein.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.bo.SpinnerItem;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

public class ActionBarSpinnerAdapter extends ArrayListAdapter<SpinnerItem> {

    protected boolean isArabic;

    public ActionBarSpinnerAdapter(Context context, ArrayList<SpinnerItem> data) {
        super(data);
        this.isArabic = ActivityHelper.isArabic(context);
    }

    /**
     * Only item 0 gets the new icon. With null or empty data nothing is changed, but
     * notifyDataSetChanged still runs.
     */
    public void setHomeRes(int homeRes) {
        if (mData != null && mData.size() >= 1) {
            mData.get(0).resId = homeRes;
        }
        notifyDataSetChanged();
    }

    @Override
    public View doGetView(int position, View convertView, ViewGroup parent,
                          SpinnerItem item) {
        // convertView is used without a null check, so each row relies on being handed a view
        // built from getLayoutId's layout, which holds the text and icon ids.
        final TextView textView = (TextView) convertView.findViewById(R.id.text);
        textView.setText(item.name);
        final ImageView imgView = (ImageView) convertView.findViewById(R.id.icon);
        imgView.setImageResource(item.resId);

        return convertView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_spiner_linear;
    }
}
