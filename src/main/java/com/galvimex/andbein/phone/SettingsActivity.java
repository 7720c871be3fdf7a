/*
 * Shows the signed-in account's details and its registered devices, plus links to the FAQ and
 * terms pages and a logout button. Two requests are issued while the layout is set up. They can
 * finish in either order, so displayResults shows content only once the device list exists, and
 * fills the account fields whenever the details are also present. Logout posts a logged-out event,
 * starts the logout request and shows a progress dialog that stays up until the result arrives. On
 * success the screen returns RESULT_OK and closes.
 */
package com.galvimex.andbein.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.adapters.DeviceAdapter;
import com.galvimex.andbein.bo.ssofr.AccountDetails;
import com.galvimex.andbein.bo.ssofr.Device;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class SettingsActivity extends NetcoDataUpActivity implements View.OnClickListener {

    public final static int RESULT_SUBSCRIBED = 2;

    public final static int RESULT_OK_AND_WANTS_TO_PURCHASE = 12;

    /**
     * Shown only during logout. It is dismissed on every outcome except success, where the screen
     * finishes instead.
     */
    protected ProgressDialog mProgressDialog;

    protected ListView mListView;

    protected ArrayList<Device> mDevices;

    protected AccountDetails mAccountDetails;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_title);
    }

    @Override
    public void setContentView() {
        // The layout id comes from an overridable method. Requests start only after the list view
        // is found, because the device result sets its adapter.
        setContentView(getLayoutId());
        findViewById(R.id.logoutButton).setOnClickListener(this);
        startAnimation();
        mListView = (ListView) findViewById(R.id.listDevices);
        findViewById(R.id.faq).setOnClickListener(this);
        findViewById(R.id.cgu).setOnClickListener(this);
        makeRequests();
    }

    protected void startAnimation() {
        ActivityHelper.startLoaderAnimation(this);
    }

    protected void makeRequests() {
        loadRequest(DataService.WORKER_TYPE.SSO_FR_ACCOUNT_DETAILS.ordinal(), null);
        loadRequest(DataService.WORKER_TYPE.SSO_FR_GET_DEVICES.ordinal(), null);
    }

    protected int getLayoutId() {
        return R.layout.layout_settings_phone;
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.logoutButton) {
            logout();
        } else if (v.getId() == R.id.faq) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(getString(R.string.faq_url)));
            startActivity(i);
        } else if (v.getId() == R.id.cgu) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(getString(R.string.cgu_url)));
            startActivity(i);
        }
    }

    protected void logout() {
        // The logged-out event is posted before the request is sent, so subscribers receive it
        // even if the server call later fails.
        EventBus.getDefault().post(new EventBusHelper.LoginEventMessage(false));
        loadRequest(DataService.WORKER_TYPE.SSO_FR_LOGOUT.ordinal(), null);
        mProgressDialog = Utils.showProgressDialog(this);
    }

    @Override
    public void onRequestFinishedError(final int requestType, final Bundle payload) {

    }

    protected void showError(final Bundle payload) {
        // A server-supplied message takes priority; otherwise the generic logout error string is
        // shown.
        if (payload.containsKey("ERROR_MESSAGE")) {
            final String error = payload.getString("ERROR_MESSAGE");
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.logout_error, Toast.LENGTH_SHORT).show();
        }
    }

    protected void logoutSuccessful() {
        setResult(RESULT_OK);
        finish();
    }

    protected void setInformations() {
        ((TextView) findViewById(R.id.name)).setText(mAccountDetails.lastName);
        ((TextView) findViewById(R.id.firstname)).setText(mAccountDetails.firstName);
        ((TextView) findViewById(R.id.email)).setText(mAccountDetails.email);
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE type, final Bundle payload) {
        switch (type) {
            case SSO_FR_LOGOUT:
                // A logout counts as done only when no error message is present and RESULT is
                // true. Any other answer keeps the user on this screen with a toast.
                if (payload.containsKey("ERROR_MESSAGE")) {
                    final String error = payload.getString("ERROR_MESSAGE");
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                    Utils.dismiss(mProgressDialog);
                } else if (payload.getBoolean("RESULT", false)) {
                    logoutSuccessful();
                } else {
                    Toast.makeText(this, R.string.logout_error, Toast.LENGTH_SHORT).show();
                    Utils.dismiss(mProgressDialog);
                }
                break;
            case SSO_FR_ACCOUNT_DETAILS:
                // Account details without a true RESULT are treated as no results.
                if (payload.getBoolean("RESULT", false)) {
                    mAccountDetails = payload.getParcelable("result");
                    displayResults();
                } else {
                    Util.setNoResults(this);
                }
                break;
            case SSO_FR_GET_DEVICES:
                // The list adapter is replaced on each device result, then displayResults checks
                // whether the account details have also arrived.
                mDevices = payload.getParcelableArrayList("result");
                mListView.setAdapter(getAdapter());
                displayResults();
                break;
            default:
                break;
        }
    }

    /**
     * Example: if account details arrive first, mDevices is still null and nothing is shown; when
     * the devices arrive, both the list and the account fields appear. In the other order, the
     * view switches when the devices arrive, and the fields are filled on the second call.
     */
    public void displayResults() {
        if (mDevices != null) {
            Util.switchViewSwitcher(this);
            if (mAccountDetails != null) {
                setInformations();
            }
        }
    }

    public DeviceAdapter getAdapter() {
        return new DeviceAdapter(mDevices);
    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE type, final Bundle payload) {
        switch (type) {
            case SSO_FR_LOGOUT:
                showError(payload);
                Utils.dismiss(mProgressDialog);
                break;
            case SSO_FR_ACCOUNT_DETAILS:
            case SSO_FR_GET_DEVICES:
                Util.setNoResults(this);
            default:
                break;
        }
    }

}
