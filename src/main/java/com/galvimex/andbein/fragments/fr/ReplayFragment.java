package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.fragments.mena.VODGridFragment;

/**
 * Tablet replay screen: the video grid on the replay category (R.string.replay_category_id).
 */
public class ReplayFragment extends VODGridFragment {

    public static Fragment newInstance(String categoryId, int id) {
        Bundle b = new Bundle();
        b.putString("categoryId", categoryId);
        b.putInt("ID", id);
        ReplayFragment f = new ReplayFragment();
        f.setArguments(b);
        return f;
    }
}
