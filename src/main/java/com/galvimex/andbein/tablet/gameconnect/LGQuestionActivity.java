/*
 * Tablet question screen: the phone question activity with the tablet question layout in its
 * place.
 */
package com.galvimex.andbein.tablet.gameconnect;

import com.galvimex.andbein.master.R;

public class LGQuestionActivity extends com.galvimex.andbein.phone.gameconnect.LGQuestionActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_lg_question_tablet);
    }
}
