/*
 * Runs the phone registration form with the tablet layout, then sets the window width from a
 * dimension resource while keeping its current height.
 */
package ptv.bein.us.tablet;

import ptv.bein.us.R;

public class RegistrationActivity extends ptv.bein.us.phone.RegistrationActivity {
    @Override
    public void setContentView() {
        super.setContentView();

        getWindow().setLayout(
                getResources().getDimensionPixelSize(R.dimen.news_details_activity_dialog_width),
                getWindow().getAttributes().height);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tablet_register;
    }
}
