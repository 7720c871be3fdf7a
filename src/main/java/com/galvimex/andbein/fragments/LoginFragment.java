/*
 * Sign-in screen that sends the entered email and password as an SSO_FR_LOGIN request and, when it
 * succeeds, requests account details and device authorization. Login starts from the login button
 * or the keyboard Done action on the password field; the email field suggests device account names
 * that look like email addresses. mProgressDialog is shown when login starts and dismissed on the
 * error and success paths. The account-details result decides the outcome, reported to the
 * inherited mLoginStateListener through loginSuccess or loginFailure.
 */
package com.galvimex.andbein.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andbein.abstracts.AbstractLoginFragment;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginFragment extends AbstractLoginFragment implements View.OnClickListener {

    /**
     * Email input; it gets a drop-down adapter of device account names in onViewCreated.
     */
    protected AutoCompleteTextView mEditEmail;

    protected EditText mEditPwd;

    /**
     * Set in login and dismissed through Utils.dismiss on each result path.
     */
    protected ProgressDialog mProgressDialog;

    /**
     * Not every layout has an error_login view, so each use checks for null.
     */
    @Nullable
    protected View mErrorLoginView;

    public static LoginFragment newInstance() {
        // Arguments start as an empty bundle.
        Bundle bundle = new Bundle();
        LoginFragment frag = new LoginFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEditEmail = (AutoCompleteTextView) findViewById(R.id.email);
        mEditPwd = (EditText) findViewById(R.id.password);
        mErrorLoginView = findViewById(R.id.error_login);

        // The terms, FAQ and login views are optional, so each listener is attached only when the
        // view exists.
        View cgu = this.findViewById(R.id.cgu);
        if (cgu != null)
            cgu.setOnClickListener(this);
        View faq = this.findViewById(R.id.faq);
        if (faq != null)
            faq.setOnClickListener(this);
        View loginButton = this.findViewById(R.id.loginButton);
        if (loginButton != null)
            loginButton.setOnClickListener(this);

        TextView title2 = (TextView) this.findViewById(R.id.title2);
        if (title2 != null) {
            String text1 = this.getString(R.string.login_text_below_1);
            String text2 = this.getString(R.string.login_text_below_2);
            String text3 = this.getString(R.string.login_text_below_3);
            // The three text resources are joined into one spannable and LinkMovementMethod is
            // set, so links in the text respond to taps.
            Spannable str = new SpannableString(text1 + text2 + text3);
            title2.setText(str);
            title2.setMovementMethod(LinkMovementMethod.getInstance());
        }

        mEditPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Only IME_ACTION_DONE starts a login and is consumed; other actions return false
                // to keep default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LoginFragment.this.login();
                    result = true;
                }
                return result;
            }
        });

        Account[] accounts = AccountManager.get(getActivity()).getAccounts();
        // Collect the device account names that look like e-mail addresses
        Set<String> emailSet = new HashSet<String>();
        // The set drops duplicates, so accounts sharing one email name give a single suggestion;
        // names failing the EMAIL_ADDRESS pattern are skipped.
        for (Account account : accounts) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches())
                emailSet.add(account.name);
        }
        // Suggestion order follows the HashSet's iteration order, not the account order.
        List<String> emails = new ArrayList<String>(emailSet);
        mEditEmail.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, emails));

    }

    // =============================================================================================
    // OnClickListener
    // =============================================================================================

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginButton) {
            this.login();
        } else if (v.getId() == R.id.faq) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(this.getString(R.string.faq_url)));
            this.startActivity(intent);
        } else if (v.getId() == R.id.cgu) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(this.getString(R.string.cgu_url)));
            this.startActivity(intent);
        }
    }


    // =============================================================================================
    // Login data management
    // =============================================================================================

    protected void login() {
        // The request is keyed by the worker's ordinal and carries the current email and password
        // text.
        loadRequest(DataService.WORKER_TYPE.SSO_FR_LOGIN.ordinal(),
                RequestManagerHelper.getSSOFRLoginBundle(mEditEmail.getText().toString(), mEditPwd.getText().toString()));
        mProgressDialog = Utils.showProgressDialog(getActivity());
        // Hides an error left from an earlier failed attempt while the new request is pending.
        if (mErrorLoginView != null)
            mErrorLoginView.setVisibility(View.GONE);
    }

    protected void showError(Bundle data) {
        // An ERROR_MESSAGE in the bundle is shown as-is; without one the generic login error path
        // runs.
        if (data.containsKey("ERROR_MESSAGE")) {
            String message = data.getString("ERROR_MESSAGE");
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            Utils.dismiss(mProgressDialog);
        } else {
            loginError();
        }
    }


    // =============================================================================================
    // Data methods
    // =============================================================================================

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle data) {
        if (type == DataService.WORKER_TYPE.SSO_FR_LOGIN) {
            // An ERROR_MESSAGE takes precedence over RESULT; it is shown as a toast and the dialog
            // is closed, but the listener is not told of a failure.
            if (data.containsKey("ERROR_MESSAGE")) {
                String message = data.getString("ERROR_MESSAGE");
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                Utils.dismiss(mProgressDialog);
                // Only in the MENA configuration is the inline error view shown as well as the
                // toast.
                if (AppHelper.isMena(getApplicationContext())) {
                    if (mErrorLoginView != null)
                        mErrorLoginView.setVisibility(View.VISIBLE);
                }
            } else if (data.getBoolean("RESULT", false)) {
                // Both follow-up requests are sent without waiting; neither callback handles
                // SSO_FR_AUTH_DEVICE, so the dialog stays until account details return.
                loadRequest(DataService.WORKER_TYPE.SSO_FR_ACCOUNT_DETAILS.ordinal(), null);
                loadRequest(DataService.WORKER_TYPE.SSO_FR_AUTH_DEVICE.ordinal(), null);

            } else {
                loginError();
            }
        } else if (type == DataService.WORKER_TYPE.SSO_FR_ACCOUNT_DETAILS) {
            // A missing RESULT key counts as false and ends in loginError.
            if (data.getBoolean("RESULT", false)) {
                loginSuccess();
            } else {
                loginError();
            }
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle data) {
        // Errors for the login and account-details workers share showError; other worker types are
        // ignored.
        if (type == DataService.WORKER_TYPE.SSO_FR_LOGIN) {
            showError(data);
        } else if (type == DataService.WORKER_TYPE.SSO_FR_ACCOUNT_DETAILS) {
            showError(data);
        }
    }

    protected void loginError() {
        // Each failure path here shows the toast, closes the dialog and notifies the listener when
        // one is set.
        Toast.makeText(getActivity(), R.string.login_error, Toast.LENGTH_SHORT).show();
        Utils.dismiss(mProgressDialog);
        if (mLoginStateListener != null)
            mLoginStateListener.loginFailure();
    }

    protected void loginSuccess() {
        // Reached only when account details return RESULT true after a successful login.
        Toast.makeText(getActivity(), R.string.login_successful, Toast.LENGTH_SHORT).show();
        Utils.dismiss(mProgressDialog);
        if (mLoginStateListener != null)
            mLoginStateListener.loginSuccess();
    }

}
