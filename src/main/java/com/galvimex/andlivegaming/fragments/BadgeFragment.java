/*
 * Shows one trophy, chosen by the "trophy_id" fragment argument. Once the view exists it requests
 * all of the gamer's trophies. The success callback scans the list for a matching id, fills in the
 * image, name and description, and remembers the match. The share button then sends a plain-text
 * intent naming that trophy. Until a match is found, trophy stays null and sharing does nothing.
 * Request errors are ignored, so the layout stays as inflated.
 */
package com.galvimex.andlivegaming.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.Trophy;
import com.galvimex.andlivegaming.data.LiveGamingService.WORKER_TYPE;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.AlphaButton;

import java.util.ArrayList;

public class BadgeFragment extends NetcoDataFragment implements OnClickListener {

    private AsyncImageView imageView;
    private TextView trophyName;
    private TextView description;
    private AlphaButton share;
    private String trophy_id;
    private Trophy trophy = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = (AsyncImageView) findViewById(R.id.imageView);
        trophyName = (TextView) findViewById(R.id.trophyName);
        description = (TextView) findViewById(R.id.description);
        share = (AlphaButton) findViewById(R.id.share);
        share.setOnClickListener(this);
        // The fragment must be created with arguments; a missing "trophy_id" leaves it null, and
        // then no trophy can match.
        trophy_id = getArguments().getString("trophy_id");
        // The request takes no parameters; the trophy is picked locally from the full list.
        loadRequest(WORKER_TYPE.GET_GAMER_TROPHIES, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_trophy, container, false);
    }

    @Override
    public void onRequestFinishedSuccess(WORKER_TYPE workertype, Bundle resultData) {
        switch (workertype) {
            case GET_GAMER_TROPHIES: {
                ArrayList<Trophy> trophies = resultData.getParcelableArrayList("result");
                if (trophies != null) {
                    // The loop does not stop at the first hit, so if ids repeat, the last matching
                    // trophy wins. Null or empty ids are skipped.
                    for (Trophy trophyitem : trophies) {
                        if (trophyitem.id != null && trophyitem.id.length() > 0 && trophyitem.id.equals(trophy_id)) {
                            trophy = trophyitem;
                        }
                    }
                    if (trophy != null) {
                        initializeView(trophy);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void initializeView(Trophy trophy) {
        if (trophy != null) {
            // The default drawable is set first, so a trophy with no picture_url still shows the
            // badge image.
            imageView.setDefaultImageResource(R.drawable.badge);
            if (trophy.picture_url != null) {
                imageView.setUrl(trophy.picture_url);
            }
            // An empty or missing name or description leaves whatever text the layout already
            // holds.
            if (trophy.name != null && trophy.name.length() > 0) {
                trophyName.setText(trophy.name);
            }
            if (trophy.description != null && trophy.description.length() > 0) {
                description.setText(trophy.description);
            }
        }
    }

    @Override
    public void onRequestFinishedError(WORKER_TYPE workertype, Bundle resultData) {
    }

    @Override
    public void onClick(View view) {
        // Clicks before a trophy has loaded are ignored.
        if (view.getId() == R.id.share && trophy != null) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The message is built as the sharing prefix, a space, the trophy name, a space, then
            // the store link with this app's package name substituted in.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.gc_text_sharing_trophy) +
                    " " + trophy.name + " " + String.format(getString(R.string.gc_link_playstore),
                    getActivity().getApplicationContext().getPackageName()));
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.gc_share_badge));
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.gc_share)));
        }
    }
}
