package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Phone replay screen: the phone video grid on the replay category (R.string.replay_category_id).
 */
public class PhoneReplayFragment extends PhoneVODGridFragment {

    public static Fragment newInstance(String categoryId, int id) {
        Bundle b = new Bundle();
        b.putString("categoryId", categoryId);
        b.putInt("ID", id);
        PhoneReplayFragment f = new PhoneReplayFragment();
        f.setArguments(b);
        return f;
    }
}
