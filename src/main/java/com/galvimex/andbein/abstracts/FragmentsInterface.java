package com.galvimex.andbein.abstracts;

import android.support.v4.app.Fragment;

/**
 * Implemented by the Application: gives the flavor's own fragments to the shared screens.
 */
public interface FragmentsInterface {

    /**
     * @param isPhone true for the phone ticker, false for the tablet one
     */
    Fragment getTickerFragment(boolean isPhone);
}
