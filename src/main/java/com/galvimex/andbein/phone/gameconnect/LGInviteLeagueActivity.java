package com.galvimex.andbein.phone.gameconnect;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.master.R;

/**
 * Reuses LGCreateLeagueActivity's layout and adds no behaviour of its own.
 */
public class LGInviteLeagueActivity extends LGGameConnectActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_create_league);
    }

}
