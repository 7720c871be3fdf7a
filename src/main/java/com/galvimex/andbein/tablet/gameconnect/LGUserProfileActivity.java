/*
 * Tablet user profile screen: the phone activity with the tablet user-profile layout in its place.
 */
package com.galvimex.andbein.tablet.gameconnect;

import com.galvimex.andbein.master.R;

public class LGUserProfileActivity extends com.galvimex.andbein.phone.gameconnect.LGUserProfileActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_user_profile_tablet);
    }

}
