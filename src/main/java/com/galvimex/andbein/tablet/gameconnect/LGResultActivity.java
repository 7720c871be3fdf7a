/*
 * Tablet variant of the phone result activity, changing only the layout to the shared tablet
 * container.
 */
package com.galvimex.andbein.tablet.gameconnect;

import com.galvimex.andbein.master.R;

public class LGResultActivity extends com.galvimex.andbein.phone.gameconnect.LGResultActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_container_tablet);
    }
}
