/*
 * Collects a registration form, checks it locally, then sends one combined subscribe-and-login
 * request and reacts to the reply. onViewCreated binds the views, and the save button runs
 * onSaveClick. That method needs checkFields to pass and the terms radio to be ticked before it
 * builds the request bundle from the field getters. The reply comes back through
 * onRequestFinishedSuccess or onRequestFinishedError, which close the shared progress dialog and
 * then either open the home screen or put errors on the fields. A receiver registered in onCreate
 * and removed in onDestroy finishes the host activity when the logged action arrives.
 */
package com.galvimex.andlivegaming.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.User;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.BroadcastHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SubscribeFragment extends NetcoDataFragment {

    /**
     * Form inputs bound in onViewCreated; the getters and checks below allow for any of them being
     * null.
     */
    public EditText mLastName, mFistName, mLogin, mEmail, mPassword, mPasswordConfirm, birthday;

    /**
     * Shared state: showProgressDialog may replace it and dismiss closes it when a request ends.
     */
    public ProgressDialog mProgressDialog = null;

    public RadioButton mRadioCGU;

    public TextView mCGUText;

    public ImageView mCGUImage;

    public Resources mResources;

    public View mSaveButton;
    public RadioGroup radioSexGroup;
    /**
     * Value sent in the request; it starts as "male", so a form whose radio group is never touched
     * still sends a value.
     */
    public String sex = "male";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_subscribe, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mResources = getResources();

        mLastName = (EditText) view.findViewById(R.id.name);
        mFistName = (EditText) view.findViewById(R.id.firstName);
        birthday = (EditText) view.findViewById(R.id.birthday);
        mLogin = (EditText) view.findViewById(R.id.nickName);
        mEmail = (EditText) view.findViewById(R.id.email);
        mPassword = (EditText) view.findViewById(R.id.pwd);
        mPasswordConfirm = (EditText) view.findViewById(R.id.pwdConfirm);

        mRadioCGU = (RadioButton) view.findViewById(R.id.lg_radiobutton);
        mCGUText = (TextView) view.findViewById(R.id.lg_text_cgu);
        // Tapping the terms text only ticks the radio; it never unticks it.
        mCGUText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRadioCGU != null) {
                    mRadioCGU.setChecked(true);
                }
            }
        });
        mCGUImage = (ImageView) view.findViewById(R.id.lg_image_cgu);
        if (mCGUImage != null) {
            mCGUImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The webview screen reads the address under the "url" key.
                    bundle.putString("url", getString(R.string.gc_cgu_url));
                    IntentActionHelper.startWebviewActivity(getActivity(), bundle);
                }
            });
        }

        //register a click on save button
        mSaveButton = findViewById(R.id.save);
        if (mSaveButton != null) {
            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSaveClick();
                }
            });
        }
        //track the selected sex
        radioSexGroup = (RadioGroup) findViewById(R.id.radioSex);
        if (radioSexGroup != null) {
            radioSexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The checkedId argument is not used; the group's current selection is read
                    // instead, and any selection other than radioMale sets "female".
                    int selectedId = radioSexGroup.getCheckedRadioButtonId();
                if (selectedId == R.id.radioMale)
                    sex = "male";
                else {
                    sex = "female";
                }
                }
            });
        }



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the receiver lives as long as the fragment
        // instance, not just its view.
        BroadcastHelper.registerLoggedAction(getActivity(), mActionLogged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregisterAction(getActivity(), mActionLogged);
    }

    public void onSaveClick() {
        // Field errors come first: the terms toast appears only once every field check has passed.
        if (checkFields()) {
            if (mRadioCGU.isChecked()) {
                // Not cancelable, so the dialog stays up while the request runs; dismiss in either
                // request callback closes it.
                showProgressDialog(false);
                loadRequest(LiveGamingService.WORKER_TYPE.SUBSCRIBE_AND_LOGIN,
                        RequestManagerHelper.getSubscribeBundle(getUserName(), getEmail(), getPassword(),
                                getFistName(), getLastName(),sex, getBirthDay()));
            } else {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.gc_must_accept_cgu_warning, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    protected String getEmail() {
        // Each getter returns null when the view or its text is missing, otherwise the raw text
        // with no trimming.
        return (mEmail != null && mEmail.getText() != null) ? mEmail.getText().toString() : null;
    }

    protected String getFistName() {
        return (mFistName != null && mFistName.getText() != null) ? mFistName.getText().toString() : null;
    }


    /**
     * Returns the birth date as epoch milliseconds, or 0 when the field is missing, the text is
     * not two digits, two digits and four digits split by slashes, or parsing fails.
     */
    protected long getBirthDay() {
        long date = 0;

        if (birthday != null && birthday.getText() != null)
        {
            String dateString = birthday.getText().toString();
            boolean matchRegex = dateString.matches("([0-9]{2})/([0-9]{2})/([0-9]{4})");
            //Convert the date in milliseconds
            try
            {
                // A non-matching text skips parsing and a ParseException is swallowed, so both
                // leave date at 0, the same value as an empty field.
                if (matchRegex)
                {

                    // The field order comes from the localized hint: if the lowercased hint
                    // contains "mm/dd" the text is read month first, otherwise day first. For
                    // example, "03/04/1990" becomes 4 March with a hint of "MM/DD/YYYY" and 3
                    // April with any other hint, at midnight in the default time zone.
                    if(getString(R.string.gc_hint_birthday).toLowerCase().contains("mm/dd"))
                        date = new SimpleDateFormat("MM/dd/yyyy").parse(dateString).getTime();
                    else
                        date = new SimpleDateFormat("dd/MM/yyyy").parse(dateString).getTime();
                }
            } catch (ParseException e) {

            }
        }

        return date;
    }

    protected String getLastName() {
        return (mLastName != null && mLastName.getText() != null) ? mLastName.getText().toString() : null;
    }

    protected String getUserName() {
        return (mLogin != null && mLogin.getText() != null) ? mLogin.getText().toString() : null;
    }

    protected String getPassword() {
        return (mPassword != null && mPassword.getText() != null) ? mPassword.getText().toString() : null;
    }

    protected String getPasswordConfirm() {
        return (mPasswordConfirm != null && mPasswordConfirm.getText() != null) ? mPasswordConfirm
                .getText().toString() : null;
    }

    protected boolean checkFirstName() {
        boolean res = true;
        // The name is checked only when the resource flag makes it required, so an empty optional
        // name passes.
        if (mResources != null && mResources.getBoolean(R.bool.is_first_name_required)
                && mFistName != null && mFistName.getText().length() == 0) {
            mFistName.setError(mResources.getString(R.string.gc_firstname_has_to_be_specified));
            res = false;
        }
        return res;
    }

    protected boolean checkLastName() {
        boolean res = true;
        if (mResources != null && mResources.getBoolean(R.bool.is_last_name_required)
                && mLastName != null && mLastName.getText().length() == 0) {
            mLastName.setError(mResources.getString(R.string.gc_lastname_has_to_be_specified));
            res = false;
        }
        return res;
    }

    /**
     * Every check runs with no early return, so each invalid field shows its own error at the same
     * time.
     */
    public boolean checkFields() {
        boolean res = true;

        if (!checkFirstName()) {
            res = false;
        }
        if (!checkLastName()) {
            res = false;
        }
        if (!checkBirthDate()) {
            res = false;
        }

        if (!checkPassword()) {
            res = false;
        }
        if (!checkEmail()) {
            res = false;
        }

        if (!checkLogin()) {
            res = false;
        }

        return res;
    }

    protected boolean checkBirthDate() {
        boolean res = true;
        // The date is validated only when required. When it is optional, any text passes here and
        // getBirthDay sends 0 for text it cannot parse.
        if (mResources != null && mResources.getBoolean(R.bool.is_birthday_required)
                && birthday != null && birthday.getText() != null) {
            String dateString = birthday.getText().toString();
            // Same pattern as getBirthDay, so text accepted here is text getBirthDay will try to
            // parse; empty text gets the "has to be specified" error and other non-matching text
            // gets the invalid one.
            boolean matchRegex = dateString.matches("([0-9]{2})/([0-9]{2})/([0-9]{4})");
            if (!matchRegex) {
                if (dateString.isEmpty()) {
                    birthday.setError(mResources.getString(R.string.gc_dob_has_to_be_specified));
                    res = false;
                } else {
                    birthday.setError(mResources.getString(R.string.gc_bd_invalid));
                    res = false;
                }
            }
        }
        return res;
    }

    protected boolean checkPassword() {
        boolean res = true;
        // The raw texts, possibly null, go straight to the helper.
        int returnCode = NSAPIHelper.checkPassword(getPassword(), getPasswordConfirm());

        // -1: valid, 0: bad format, 1: confirmation differs
        if (returnCode != -1) {
            if (returnCode == 0) {
                if (mPassword != null) {
                    mPassword.setError(mResources.getString(R.string.gc_mdp_invalid));
                }
            } else if (returnCode == 1) {
                if (mPassword != null) {
                    mPassword.setError(mResources.getString(R.string.gc_not_same_passwords));
                }
            }
            // Any code other than -1 fails the check; a code other than 0 or 1 fails without
            // putting any error on the field.
            res = false;
        }
        return res;
    }

    protected boolean checkEmail() {
        boolean res = true;
        // Uses the same convention, with -1 meaning valid; any other code marks the email as badly
        // formatted.
        if (NSAPIHelper.checkEmail(getEmail()) != -1) {
            if (mEmail != null) {
                mEmail.setError(mResources.getString(R.string.gc_email_bad_format));
            }
            res = false;
        }
        return res;
    }

    protected boolean checkLogin() {
        // There is no local login check; a login that is already taken is reported by the server
        // reply in onRequestFinishedSuccess.
        return true;
    }

    public void showProgressDialog(boolean cancelable) {
        // A new dialog is made only when none is on screen, so repeated calls reuse the visible
        // one, while the cancelable flag is applied every time.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = Utils.showProgressDialog(getActivity());
        }
        mProgressDialog.setCancelable(cancelable);
    }

    public void dismiss() {
        // Any exception while closing is swallowed, so the callbacks that call this still go on to
        // show their result.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case SUBSCRIBE_AND_LOGIN:

                User liveGamerUser = payload.getParcelable("result");
                // A non-null User means subscription and login both succeeded.
                if (liveGamerUser != null) {
                    dismiss();
                    // mActionLogged, registered in onCreate for the logged action, finishes the
                    // host activity when it fires; the home screen is started right after the
                    // broadcast is sent.
                    getActivity().sendBroadcast(NSAPIHelper.getLoggedBroadcastIntent());
                    IntentActionHelper.startHomeActivity(getActivity(), null);
                } else {
                    // Without a user, the payload flags give the reason. Both can be set, and each
                    // marks its own field; when neither is set, the failure is shown as a
                    // connection error.
                    boolean isEmailAlreadyUsed = payload.getBoolean("email_already_used", false);
                    boolean isPseudoAlreadyUsed = payload.getBoolean("login_already_used", false);
                    dismiss();
                    if (isEmailAlreadyUsed || isPseudoAlreadyUsed) {
                        if (isPseudoAlreadyUsed) {
                            if (mLogin != null) {
                                mLogin.setError(mResources.getString(R.string.gc_login_already_used_subscribe));
                            }
                        }
                        if (isEmailAlreadyUsed) {
                            if (mEmail != null) {
                                mEmail.setError(mResources.getString(R.string.gc_email_used));
                            }
                        }
                    } else {
                        NSAPIHelper.showConnectionErrorDialog(getActivity());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case SUBSCRIBE_AND_LOGIN:
                // Every request error is shown the same way, as a connection error, after the
                // dialog closes.
                dismiss();
                NSAPIHelper.showConnectionErrorDialog(getActivity());
                break;
            default:
                break;
        }
    }

    private BroadcastReceiver mActionLogged = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };
}
