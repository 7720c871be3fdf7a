/*
 * Phone variant of the tablet live-extras screen that swaps in a phone fragment, created from the
 * inherited match and ribbon id on first request and reused afterwards.
 */
package com.galvimex.andbein.phone;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.fragments.PhoneXtraLiveFragment;

public class XtraLiveActivity extends com.galvimex.andbein.tablet.XtraLiveActivity {

    @Override
    protected Fragment getXtraFragment() {
        if (mXtraLiveFragment == null) {
            mXtraLiveFragment = PhoneXtraLiveFragment.newInstance(mMatch, mRibbonId);
        }
        return mXtraLiveFragment;
    }
}
