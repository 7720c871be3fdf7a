/*
 * Tablet variant of the phone badge activity that only swaps in the shared tablet container
 * layout.
 */
package com.galvimex.andbein.tablet.gameconnect;

import com.galvimex.andbein.master.R;

public class LGBadgeActivity extends com.galvimex.andbein.phone.gameconnect.LGBadgeActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_container_tablet);
    }

}
