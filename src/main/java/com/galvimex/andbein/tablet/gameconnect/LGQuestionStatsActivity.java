/*
 * Tablet variant of the phone question-stats activity, changing only the layout to the shared
 * tablet container.
 */
package com.galvimex.andbein.tablet.gameconnect;

import com.galvimex.andbein.master.R;

public class LGQuestionStatsActivity extends com.galvimex.andbein.phone.gameconnect.LGQuestionStatsActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_container_tablet);
    }
}
