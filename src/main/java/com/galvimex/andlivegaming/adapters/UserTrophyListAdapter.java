/*
 * Shows a user's trophies as list rows with a name, a description and a picture loaded from its
 * URL. Each row view keeps a holder in its tag so the lookups run once. Missing text fields are
 * blanked rather than left from a recycled row.
 */
package com.galvimex.andlivegaming.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Trophy;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class UserTrophyListAdapter extends ArrayListAdapter<Trophy> {

    public UserTrophyListAdapter(final ArrayList<Trophy> data) {
        super(data);
    }

    @Override
    public View doGetView(final int position, View view, final ViewGroup parent, final Trophy item) {

        // The holder is created only when the view has no tag yet, and recycled rows reuse it.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.root = (EvenRelativeLayout) view
                    .findViewById(R.id.root);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.desc = (TextView) view.findViewById(R.id.desc);
            holder.image = (AsyncImageView) view.findViewById(R.id.image);
            view.setTag(holder);
        }

        // An empty name or the literal text "null" counts as absent, and then the title is
        // cleared.
        if (!(TextUtils.isEmpty(item.name)) && !item.name.equals("null")) {
            holder.title.setText(item.name);
        } else {
            holder.title.setText("");
        }

        // The description follows the same rule as the name: empty or "null" clears the field.
        if (!(TextUtils.isEmpty(item.description)) && !item.description.equals("null")) {
            holder.desc.setText(item.description);
        } else {
            holder.desc.setText("");
        }

        // The picture is always given the trophy's URL, so a recycled row does not keep the
        // previous trophy's image URL.
        holder.image.setUrl(item.picture_url);
        // Even positions (0, 2, 4) get the even style and odd positions get the other one.
        holder.root.setEven(position % 2 == 0 ? true : false);

        return view;
    }

    /**
     * The trophy at this position.
     */
    public Trophy getTrophyAt(final int position) {
        // This gives the same result as getItem, with the element type kept as Trophy.
        return getItem(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lg_user_trophy;
    }

    private class ViewHolder {

        EvenRelativeLayout root;
        TextView title;
        TextView desc;
        AsyncImageView image;

    }
}
