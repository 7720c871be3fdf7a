/*
 * Adapts the phone settings screen for tablets: no title bar, the two-argument onCreate with
 * false, an inverse loader animation, its own layout, and a device adapter for tablets built over
 * mDevices.
 */
package ptv.bein.us.tablet;

import android.os.Bundle;
import android.view.Window;

import com.galvimex.andbein.adapters.DeviceAdapter;
import com.galvimex.andbein.adapters.DeviceTabletAdapter;
import com.galvimex.andbein.helpers.ActivityHelper;

import ptv.bein.us.R;

public class SettingsActivity extends ptv.bein.us.phone.SettingsActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call has to come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState, false);
    }

    @Override
    protected void startAnimation() {
        ActivityHelper.startLoaderAnimationInverse(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_settings;
    }

    @Override
    public DeviceAdapter getAdapter() {
        return new DeviceTabletAdapter(mDevices);
    }
}
