/*
 * Game connect screen that only supplies the create-league layout to the base activity's content
 * hook and adds no fragments or callbacks.
 */
package com.galvimex.andbein.phone.gameconnect;

import com.galvimex.andbein.abstracts.LGGameConnectActivity;
import com.galvimex.andbein.master.R;

public class LGCreateLeagueActivity extends LGGameConnectActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_create_league);
    }

}
