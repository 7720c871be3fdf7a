package com.galvimex.andbein.tablet;

import com.galvimex.andbein.master.R;

/**
 * Tablet login: the phone login screen shown in a dialog-wide window.
 */
public class LoginActivity extends com.galvimex.andbein.phone.LoginActivity {

    @Override
    public void setContentView() {
        super.setContentView();
        // Window width of the tablet dialogs; the height is kept.
        getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.news_details_activity_dialog_width),
                getWindow().getAttributes().height);
    }
}
