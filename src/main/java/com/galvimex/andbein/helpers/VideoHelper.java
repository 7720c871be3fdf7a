/*
 * Binds one article to a list-row view: it loads the thumbnail with Picasso, picks a video or news
 * icon, sets the headline from HTML, shows or hides the teaser, and renders the publish date as
 * day over month with the day enlarged.
 */
package com.galvimex.andbein.helpers;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.master.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

public class VideoHelper {

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat format = new SimpleDateFormat("dd\nMMM");

    public static void setView(View inflatedView, Articles item, boolean shortHeadLine) {
        Picasso.with(inflatedView.getContext())
                .load(item.imageThumbnail)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.defaultpicture)
                .into((ImageView) inflatedView.findViewById(R.id.image));

        ((ImageView) inflatedView.findViewById(R.id.videoIcon)).setImageResource(item.isVideo ? R.drawable.ic_video : R.drawable.ic_news);
        TextView title = (TextView) inflatedView.findViewById(R.id.title);
        // Headlines are parsed as HTML, so entities and tags in the text are rendered rather than
        // shown raw.
        if (shortHeadLine) {
            title.setText(Html.fromHtml(item.getShortHeadline()));
        } else {
            title.setText(Html.fromHtml(item.getHeadline()));
        }

        TextView subtitle = (TextView) inflatedView.findViewById(R.id.subtitle);
        // An empty teaser clears and hides the subtitle so a recycled row shows no stale text.
        if (subtitle != null && !TextUtils.isEmpty(item.teaser)) {
            subtitle.setText(item.teaser);
            subtitle.setVisibility(View.VISIBLE);
        } else if (subtitle != null) {
            subtitle.setText(null);
            subtitle.setVisibility(View.GONE);
        }

        TextView date = (TextView) inflatedView.findViewById(R.id.date);
        // For a date on 5 March in an English locale this yields "05", a line break, then "MAR"
        // after upper-casing.
        String dateFormat = format.format(item.publishedTime).toUpperCase();
        Spannable wordtoSpan = new SpannableString(dateFormat);
        // Enlarges characters 0 and 1, which the dd pattern always fills with the two-digit day,
        // to 1.4 times the text size.
        wordtoSpan.setSpan(new RelativeSizeSpan(1.4f), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        date.setText(wordtoSpan);
    }
}
