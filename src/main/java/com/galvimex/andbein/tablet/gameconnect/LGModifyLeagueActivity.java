/*
 * Tablet variant of the phone modify-league activity, changing only the layout to the shared
 * tablet container.
 */
package com.galvimex.andbein.tablet.gameconnect;

import com.galvimex.andbein.master.R;

public class LGModifyLeagueActivity extends com.galvimex.andbein.phone.gameconnect.LGModifyLeagueActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_container_tablet);
    }

}
