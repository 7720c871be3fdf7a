/*
 * Tablet login screen: the phone login activity with the tablet login layout put in its place.
 */
package com.galvimex.andbein.tablet.gameconnect;

import com.galvimex.andbein.master.R;

public class LGLoginActivity extends com.galvimex.andbein.phone.gameconnect.LGLoginActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_lg_login_tablet);
    }

}
