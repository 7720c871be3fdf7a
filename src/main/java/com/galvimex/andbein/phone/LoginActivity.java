/*
 * Login screen for the SSO account. login() sends the typed email and password as an SSO_FR_LOGIN
 * request and shows a progress dialog. On success it starts the account-details and
 * device-authorisation requests. Only a positive account-details result ends in loginSuccess,
 * which posts a LoginEventMessage, returns RESULT_OK with the launching intent and closes the
 * screen. Failures either show the server's ERROR_MESSAGE or call loginError, and both dismiss the
 * dialog. The email field suggests addresses taken from the device's accounts.
 */
package com.galvimex.andbein.phone;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.data.DataService.WORKER_TYPE;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginActivity extends NetcoDataUpActivity implements View.OnClickListener {

    protected EditText mEditPwd;
    protected AutoCompleteTextView mEditEmail;
    protected ProgressDialog mProgressDialog;
    /**
     * May be null because a layout from getLayoutId may lack this view. It is shown only in the
     * Mena error case and hidden at each new login attempt.
     */
    @Nullable
    protected View mErrorLoginView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login_title);
    }

    @Override
    public void setContentView() {
        setContentView(getLayoutId());
        mEditEmail = (AutoCompleteTextView) findViewById(R.id.email);
        mEditPwd = (EditText) findViewById(R.id.password);
        mErrorLoginView = findViewById(R.id.error_login);

        // Each clickable view is optional in the layout, so a subclass layout can leave any of
        // them out.
        final View cgu = findViewById(R.id.cgu);
        if (cgu != null) {
            cgu.setOnClickListener(this);
        }
        final View faq = findViewById(R.id.faq);
        if (faq != null) {
            faq.setOnClickListener(this);
        }
        final View loginButton = findViewById(R.id.loginButton);
        if (loginButton != null) {
            loginButton.setOnClickListener(this);
        }

        final TextView title2 = (TextView) findViewById(R.id.title2);
        if (title2 != null) {
            final String string1 = getString(R.string.login_text_below_1);
            final String string2 = getString(R.string.login_text_below_2);
            final String string3 = getString(R.string.login_text_below_3);
            Spannable spannable = new SpannableString(string1 + string2 + string3);
            title2.setText(spannable);
            title2.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Only the Done action triggers login and is reported as handled. Other actions return
        // false and keep their default handling.
        mEditPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_DONE) {
                    login();
                    return true;
                }
                return false;
            }
        });

        final AccountManager manager = AccountManager.get(this);
        final Account[] accounts = manager.getAccounts();
        // Only account names matching the email pattern are kept, and the set drops duplicates
        // across account types. The suggestion order follows the HashSet and is unspecified.
        final Set<String> emailSet = new HashSet<String>();
        for (Account account : accounts) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                emailSet.add(account.name);
            }
        }

        final List<String> emails = new ArrayList<String>(emailSet);
        mEditEmail.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, emails));
    }

    /**
     * Subclasses override this to use another layout. The email and password views must exist in
     * it, because they are used without null checks.
     */
    protected int getLayoutId() {
        return R.layout.layout_login_phone;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.loginButton) {
            login();
        } else if (view.getId() == R.id.faq) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.faq_url)));
            startActivity(intent);
        } else if (view.getId() == R.id.cgu) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(R.string.cgu_url)));
            startActivity(intent);
        }
    }

    protected void login() {
        // The request is queued before the dialog appears. Its outcome arrives in
        // onRequestFinishedSuccess or onRequestFinishedError under the SSO_FR_LOGIN type.
        loadRequest(WORKER_TYPE.SSO_FR_LOGIN.ordinal(), RequestManagerHelper.getSSOFRLoginBundle(mEditEmail.getText().toString(), mEditPwd.getText().toString()));
        mProgressDialog = Utils.showProgressDialog(LoginActivity.this);
        if (mErrorLoginView != null) {
            mErrorLoginView.setVisibility(View.GONE);
        }
    }

    protected void showError(Bundle resultData) {
        // A server-supplied message is shown as is. Without one, the generic loginError path runs,
        // which also posts a failed login event.
        if (resultData.containsKey("ERROR_MESSAGE")) {
            String errorMessage = resultData.getString("ERROR_MESSAGE");
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            Utils.dismiss(mProgressDialog);
        } else {
            loginError();
        }
    }

    @Override
    public void onRequestFinishedSuccess(WORKER_TYPE workerType, Bundle resultData) {
        if (workerType == WORKER_TYPE.SSO_FR_LOGIN) {
            // An ERROR_MESSAGE can come back with a successful request; it is handled as a failed
            // login, but no LoginEventMessage is posted on this path.
            if (resultData.containsKey("ERROR_MESSAGE")) {
                String errorMessage = resultData.getString("ERROR_MESSAGE");
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                Utils.dismiss(mProgressDialog);
                if (AppHelper.isMena(getApplicationContext())) {
                    if (mErrorLoginView != null) {
                        mErrorLoginView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                boolean ssoLoginResult = resultData.getBoolean("RESULT", false);
                // Both follow-up requests start one after the other without waiting. Only the
                // account-details result decides the outcome, and the SSO_FR_AUTH_DEVICE result is
                // not handled in this method.
                if (ssoLoginResult) {
                    loadRequest(WORKER_TYPE.SSO_FR_ACCOUNT_DETAILS.ordinal(), null);
                    loadRequest(WORKER_TYPE.SSO_FR_AUTH_DEVICE.ordinal(), null);
                } else {
                    loginError();
                }
            }
        } else if (workerType == WORKER_TYPE.SSO_FR_ACCOUNT_DETAILS) {
            // RESULT defaults to false, so a missing flag counts as failure.
            boolean ssoLoginResult = resultData.getBoolean("RESULT", false);
            if (ssoLoginResult) {
                loginSuccess();
            } else {
                loginError();
            }
        }
    }

    protected void loginError() {
        EventBus.getDefault().post(new EventBusHelper.LoginEventMessage(false));
        Toast.makeText(this, R.string.login_error, Toast.LENGTH_SHORT).show();
        Utils.dismiss(mProgressDialog);
    }

    protected void loginSuccess() {
        EventBus.getDefault().post(new EventBusHelper.LoginEventMessage(true));
        // The launching intent is handed back unchanged as the result data.
        setResult(Activity.RESULT_OK, getIntent());
        Toast.makeText(this, R.string.login_successful, Toast.LENGTH_SHORT).show();
        finish();
        // finish() only schedules the activity to close, so the dialog is still dismissed after
        // it.
        Utils.dismiss(mProgressDialog);
    }

    @Override
    public void onRequestFinishedError(WORKER_TYPE workerType, Bundle resultData) {
        // Errors from both login steps are reported through showError. Errors of any other worker
        // type, device authorisation included, are ignored.
        if (workerType == WORKER_TYPE.SSO_FR_LOGIN) {
            showError(resultData);
        } else if (workerType == WORKER_TYPE.SSO_FR_ACCOUNT_DETAILS) {
            showError(resultData);
        }
    }
}
