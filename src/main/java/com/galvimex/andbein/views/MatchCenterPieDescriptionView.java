/*
 * Compound legend view for a match-center pie chart. It holds two description labels, preset to
 * the committed and suffered strings, and two pairs of values, one blue and one green, which
 * callers fill through the three setters. The layout is inflated with this view as its root, so
 * the children are attached directly and found with this view's own findViewById.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvimex.andbein.master.R;

public class MatchCenterPieDescriptionView extends RelativeLayout {

    private TextView mDescription1;
    private TextView mDescription2;
    private TextView mValueBlue1;
    private TextView mValueBlue2;
    private TextView mValueGreen1;
    private TextView mValueGreen2;
    
    public MatchCenterPieDescriptionView(final Context context) {
        super(context);
        init(context);
    }
    
    public MatchCenterPieDescriptionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public MatchCenterPieDescriptionView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Runs from every constructor, so the setters can be called right after construction.
     */
    private void init(final Context context) {
        context.getResources().getBoolean(R.bool.is_tablet);
        inflate(context, R.layout.item_match_center_pie_description, this);

        mDescription1 = (TextView) findViewById(R.id.description1);
        mDescription1.setText(getResources().getString(R.string.fmc_commited));

        mDescription2 = (TextView) findViewById(R.id.description2);
        mDescription2.setText(getResources().getString(R.string.fmc_suffered));

        mValueBlue1 = (TextView) findViewById(R.id.valueBlue1);
        mValueBlue2 = (TextView) findViewById(R.id.valueBlue2);
        mValueGreen1 = (TextView) findViewById(R.id.valueGreen1);
        mValueGreen2 = (TextView) findViewById(R.id.valueGreen2);
    }

    /**
     * Replaces the preset committed and suffered captions.
     */
    public void setDescriptions(final String title1, final String title2) {
        mDescription1.setText(title1);
        mDescription2.setText(title2);
    }

    public void setValuesBlue(final String value1, final String value2) {
        mValueBlue1.setText(value1);
        mValueBlue2.setText(value2);
    }

    public void setValuesGreen(final String value1, final String value2) {
        mValueGreen1.setText(value1);
        mValueGreen2.setText(value2);
    }
}
