/*
 * Tablet registration screen that reuses the phone activity but inflates the tablet subscribe
 * layout instead.
 */
package com.galvimex.andbein.tablet.gameconnect;

import com.galvimex.andbein.master.R;

public class LGRegisterActivity extends com.galvimex.andbein.phone.gameconnect.LGRegisterActivity {

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_lg_subscribe_tablet);
    }
}
