/*
 * Reuses the phone league-creation activity unchanged, except that it inflates the tablet
 * create-league layout instead.
 */
package com.galvimex.andbein.tablet.gameconnect;

import com.galvimex.andbein.master.R;

public class LGCreateLeagueActivity extends com.galvimex.andbein.phone.gameconnect.LGCreateLeagueActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_create_league_tablet);
    }
}
