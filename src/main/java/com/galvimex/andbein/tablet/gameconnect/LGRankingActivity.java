/*
 * Tablet ranking screen: the phone ranking activity with the tablet ranking layout put in its
 * place.
 */
package com.galvimex.andbein.tablet.gameconnect;

import com.galvimex.andbein.master.R;

public class LGRankingActivity extends com.galvimex.andbein.phone.gameconnect.LGRankingActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_ranking_tablet);
    }
}
