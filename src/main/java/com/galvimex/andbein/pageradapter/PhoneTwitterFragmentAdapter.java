/*
 * Puts a Facebook page in front of the three Twitter pages of the parent adapter, giving four
 * pages.
 */
package com.galvimex.andbein.pageradapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.fragments.FacebookFragment;

public class PhoneTwitterFragmentAdapter extends TwitterFragmentAdapter {

    public PhoneTwitterFragmentAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = FacebookFragment.newInstance();
                break;
            case 1:
            // Positions 1 to 3 shift down by one to the parent's 0 to 2; for example, 3 returns
            // the parent's own-feed page. Any other position returns null.
            case 2:
            case 3:
                fragment = super.getItem(position - 1);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

}
