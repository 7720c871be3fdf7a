/*
 * Horizontal row of boxes, one per non-null result letter in the list given to setData, each with
 * weight 1 so that the boxes share the width evenly. Each call first removes the old boxes, so a
 * null list leaves the row empty. The letter, of either case, picks the background colour
 * resource.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * A team's recent form: one small box per match, from the form text letters (W win, D draw,
 * L loss), each box in the colour of its result.
 */
public class MatchCenterLastMatchesView extends LinearLayout {

    public MatchCenterLastMatchesView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public MatchCenterLastMatchesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public MatchCenterLastMatchesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the boxes with one per result letter.
     */
    public void setData(ArrayList<Character> lastMatches) {
        removeAllViews();
        if (lastMatches == null) {
            return;
        }
        // Two dp in pixels, cut to an int: density 2.0 gives 4 px and density 0.75 gives 1 px.
        final int margin = (int) (2 * getResources().getDisplayMetrics().density);
        for (Character result : lastMatches) {
            if (result == null) {
                continue;
            }
            final TextView box = new TextView(getContext());
            box.setText(String.valueOf(result));
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.WHITE);
            box.setBackgroundColor(getResources().getColor(getResultColor(result)));
            // Width 0 with weight 1: with five results, each box gets a fifth of the row, less its
            // margins.
            final LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.setMargins(margin, margin, margin, margin);
            addView(box, params);
        }
    }

    private int getResultColor(char result) {
        switch (Character.toUpperCase(result)) {
            case 'W':
                return R.color.last_match_win;
            case 'L':
                return R.color.last_match_loss;
            // Any letter but W or L, such as D or an unknown one, gets the draw colour.
            default:
                return R.color.last_match_draw;
        }
    }
}
