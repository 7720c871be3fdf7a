/*
 * Reuses the phone invite-league activity, but shows it in the same tablet layout that league
 * creation uses.
 */
package com.galvimex.andbein.tablet.gameconnect;

import com.galvimex.andbein.master.R;

public class LGInviteLeagueActivity extends com.galvimex.andbein.phone.gameconnect.LGInviteLeagueActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_create_league_tablet);
    }
}
