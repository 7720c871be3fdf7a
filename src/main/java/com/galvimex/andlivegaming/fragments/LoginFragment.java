/*
 * Login screen that signs the user in with an email and password form or with a Facebook session,
 * sending each request through loadRequest and handling the result by worker type in
 * onRequestFinishedSuccess and onRequestFinishedError. Once the view is built, checkConnection
 * asks the application, through GameConnectInterface, whether play is allowed. If it is not, a
 * non-cancelable progress dialog stays up while CHECK_PLATFORM_STATUS runs. When a Facebook
 * session opens, a Graph "me" request runs, and its user is sent as LOGIN_FACEBOOK if it has both
 * an email and a login. A successful login sends the logged broadcast, and the receiver registered
 * in onCreate finishes the hosting activity; mProgressDialog is shared by every request path and
 * closed through dismiss.
 */
package com.galvimex.andlivegaming.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.GameConnectInterface;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.FacebookUser;
import com.galvimex.andlivegaming.bo.User;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.ActivityHelper;
import com.galvimex.andlivegaming.helpers.BroadcastHelper;
import com.galvimex.andlivegaming.helpers.FragmentHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;
import com.galvimex.utils.Utils;

import java.util.Arrays;

public class LoginFragment extends NetcoDataFragment {

    /**
     * Set to true when the Facebook session reaches an opened state and back to false when it
     * closes.
     */
    protected boolean mConnectWithFacebook = false;

    /**
     * Shared by the platform check and both login requests; showProgressDialog replaces it only
     * when no dialog is currently showing.
     */
    protected ProgressDialog mProgressDialog;

    private EditText mLogin;

    private EditText mMdp;

    protected Resources mResources;

    protected LoginButton mFacebookConnect;

    /**
     * Created in onViewCreated, and every lifecycle override below forwards to it, so those
     * overrides rely on onViewCreated having already run.
     */
    protected UiLifecycleHelper mUiHelper;

    /**
     * Built from the Graph user in onReceiveUserFacebook and passed to
     * RequestManagerHelper.getLoginBundle for the LOGIN_FACEBOOK request.
     */
    protected FacebookUser mGraphUser;

    protected View.OnClickListener mLoginBtnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onConnectClicked();
        }
    };

    protected View.OnClickListener mSubscribeClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onSubscribeClicked();
        }
    };

    /**
     * Reacts to the logged broadcast that both login paths send on success, closing the login
     * activity while the home activity is started.
     */
    private BroadcastReceiver mActionLogged = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    private Session.StatusCallback mFacebookStatusCallback = new Session.StatusCallback() {

        @Override
        public void call(final Session session, final SessionState state, final Exception exception) {
            // Session callbacks can arrive after the fragment has been detached, when
            // getActivity() is null and getString would fail.
            if (getActivity() != null) {
                if (state.isOpened()) {
                    mConnectWithFacebook = true;
                    afterFacebookAuth(session);
                } else if (state.isClosed()) {
                    // A plain CLOSED state is a normal close, for example after
                    // closeAndClearTokenInformation, so only other closed states such as a failed
                    // login show the error toast.
                    if (state != SessionState.CLOSED) {
                        Toast.makeText(getActivity(), getString(R.string.gc_error_connection_fb), Toast.LENGTH_LONG).show();
                    }
                    mConnectWithFacebook = false;
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // empty the default compet id in the prefs
        if (getActivity() != null) {
            // Runs every time the login view is built, so any previously stored default
            // competition id is dropped before a new login.
            PrefsHelper.clearDefaultCompId(getActivity());
        }
        mResources = getResources();
        mLogin = (EditText)findViewById(R.id.login);
        mLogin.clearFocus();
        mMdp = (EditText)findViewById(R.id.pwd);

        final View loginBtn = findViewById(R.id.connexion);
        if (loginBtn != null) {
            loginBtn.setOnClickListener(mLoginBtnClick);
        }
        final View subsribeBtn = findViewById(R.id.subscribe);
        if (subsribeBtn != null) {
            subsribeBtn.setOnClickListener(mSubscribeClick);
        }
        // The helper must see the saved state in onCreate so that an existing Facebook session can
        // be restored with this status callback attached.
        mUiHelper = new UiLifecycleHelper(getActivity(), mFacebookStatusCallback);
        mUiHelper.onCreate(savedInstanceState);
        mFacebookConnect = (LoginButton)findViewById(R.id.facebook_connect);
        if (mFacebookConnect != null) {
            // Email read permission is requested because onReceiveUserFacebook refuses to continue
            // when the Graph user has no email.
            mFacebookConnect.setReadPermissions(Arrays.asList("email"));
            // Binding the button to this fragment makes the Facebook login result arrive in
            // onActivityResult, which hands it to mUiHelper.
            mFacebookConnect.setFragment(this);
        }
        checkConnection();
    }

    /**
     * The platform check runs only when the application context implements GameConnectInterface
     * and getCanPlay() is false; in every other case, including a context without that interface,
     * the user is redirected at once.
     */
    protected void checkConnection() {
        if (getActivity() != null && getActivity().getApplicationContext() instanceof GameConnectInterface && !((GameConnectInterface)getActivity()
                .getApplicationContext()).getCanPlay()) {
            mProgressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.gc_check_game_platform_availability), true, true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed by the user, so the screen stays blocked until
            // CHECK_PLATFORM_STATUS reports back.
            mProgressDialog.setCancelable(false);
            loadRequest(LiveGamingService.WORKER_TYPE.CHECK_PLATFORM_STATUS, null);
        } else {
            if (getActivity() != null) {
                ActivityHelper.redirectHomeLogged(getActivity());
            }
        }
    }

    /**
     * Returns null when the field or its text is missing; TextUtils.isEmpty treats that null as
     * empty, so validation rejects it.
     */
    protected String getMdp() {
        return (mMdp != null && mMdp.getText() != null ? mMdp.getText().toString() : null);
    }

    protected String getLogin() {
        return (mLogin != null && mLogin.getText() != null ? mLogin.getText().toString() : null);
    }

    protected void onSubscribeClicked() {
        IntentActionHelper.startRegisterActivity(getActivity(), null);
    }

    protected void onConnectClicked() {
        if (checkAllFields()) {
            // The password login dialog is cancelable, unlike the one used for the Facebook login.
            showProgressDialog(true);
            loadRequest(LiveGamingService.WORKER_TYPE.LOGIN, RequestManagerHelper.getLoginBundle(getLogin(), getMdp()));
        }
    }

    /**
     * If a dialog is already showing, it is reused and only its cancelability changes, so repeated
     * calls never stack several dialogs.
     */
    public void showProgressDialog(final boolean cancelable) {
        if (getActivity() != null) {
            if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                mProgressDialog = Utils.showProgressDialog(getActivity());
            }
            mProgressDialog.setCancelable(cancelable);
        }
    }

    /**
     * Any exception thrown while dismissing, for example when the dialog's window is already gone,
     * is ignored so that result handling carries on.
     */
    public void dismiss() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (final Exception e) {
            // NOTHING TO DO
        }
    }

    protected void clearFacebookSession() {
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
    }

    /**
     * Both checks always run, so an invalid login and an empty password show their errors
     * together. The login is accepted only when it is non-empty and NSAPIHelper.checkEmail returns
     * -1.
     */
    protected boolean checkAllFields() {
        boolean formIsValid = true;
        if (TextUtils.isEmpty(getLogin()) || NSAPIHelper.checkEmail(getLogin()) != -1) {
            if (mLogin != null) {
                mLogin.setError(mResources.getString(R.string.gc_email_bad_format));
            }
            formIsValid = false;
        }
        if (TextUtils.isEmpty(getMdp())) {
            mMdp.setError(mResources.getString(R.string.gc_mdp_invalid));
            formIsValid = false;
        }
        return formIsValid;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_login, container, false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment instance.
        BroadcastHelper.registerLoggedAction(getActivity(), mActionLogged);
    }

    @Override
    public void onResume() {
        super.onResume();
        mUiHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mUiHelper.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mUiHelper.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mUiHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUiHelper.onDestroy();
        BroadcastHelper.unregisterAction(getActivity(), mActionLogged);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {

            case LOGIN:
                // The service puts the logged-in User under "result"; a missing user is handled as
                // a connection error.
                final User user = payload.getParcelable("result");
                if (user != null) {
                    dismiss();
                    // send logged broadcast
                    getActivity().sendBroadcast(NSAPIHelper.getLoggedBroadcastIntent());
                    // go to home activity
                    IntentActionHelper.startHomeActivity(getActivity(), null);
                } else {
                    NSAPIHelper.showConnectionErrorDialog(getActivity());
                    // Only the failure branch closes the dialog through Utils.dismiss; the success
                    // branch uses this class's dismiss.
                    Utils.dismiss(mProgressDialog);
                }
                break;

            case CHECK_PLATFORM_STATUS: {
                // A missing "result" key defaults to false and is treated as the platform being
                // unavailable.
                final boolean result = payload.getBoolean("result", false);
                if (result) {
                    // Storing canPlay as true makes the next checkConnection skip the platform
                    // check and redirect directly.
                    if (getActivity() != null && getActivity().getApplicationContext() instanceof GameConnectInterface) {
                        ((GameConnectInterface)getActivity().getApplicationContext()).setCanPlay(true);
                    }
                    dismiss();
                    if (getActivity() != null) {
                        ActivityHelper.redirectHomeLogged(getActivity());
                    }
                } else {
                    dismiss();
                    final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle(getString(R.string.gc_attention));
                    alert.setMessage(getString(R.string.gc_platform_not_available));
                    // Acknowledging the alert finishes the activity, so the user cannot stay on
                    // the login screen while the platform is unavailable.
                    alert.setPositiveButton(getString(R.string.gc_popup_ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            getActivity().finish();

                        }
                    });
                    alert.show();
                }
            }
                break;

            case LOGIN_FACEBOOK:
                User userFacebook = payload.getParcelable("result");
                // The dialog is closed before branching because both outcomes end the wait.
                dismiss();
                if (userFacebook != null) {
                    if (getActivity() != null) {
                        // send logged broadcast
                        getActivity().sendBroadcast(NSAPIHelper.getLoggedBroadcastIntent());
                    }
                    // go to home activity
                    IntentActionHelper.startHomeActivity(getActivity(), null);
                } else {
                    // With no user returned, the Facebook token and the data handled by
                    // FragmentHelper.clearData are both cleared, and a toast asks the user to
                    // register.
                    clearFacebookSession();
                    FragmentHelper.clearData(getActivity());
                    Toast.makeText(getActivity(), getResources().getString(R.string.gc_need_register), Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {

            // Both login kinds clear the Facebook session on error; for a password login with no
            // active session, clearFacebookSession does nothing.
            case LOGIN:
            case LOGIN_FACEBOOK:
                dismiss();
                clearFacebookSession();
                break;

            default:
                break;
        }
    }

    /**
     * Requests the session's own Graph user asynchronously; the answer is handled in
     * onReceiveUserFacebook.
     */
    private void afterFacebookAuth(final Session session) {
        final Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {

            @Override
            public void onCompleted(final GraphUser user, final Response response) {
                onReceiveUserFacebook(user);
            }
        });
        Request.executeBatchAsync(request);
    }

    private void onReceiveUserFacebook(final GraphUser user) {
        // The Graph response may come back after the fragment has started to be removed, and in
        // that case it is ignored.
        if (getActivity() != null && !isRemoving()) {
            if (user != null) {
                mGraphUser = new FacebookUser(user);
                // The avatar URL is built by replacing the ID_FACEBOOK_PROFILE placeholder in the
                // resource string with the user's id. It is stored before the email and login
                // checks, so it is saved even when no login request follows.
                PrefsHelper.setFacebookAvatarUrl(getActivity(), getResources().getString(R.string.gc_facebook_avatar_url).replace(
                        "ID_FACEBOOK_PROFILE", user.getId()));
                // The email is checked before the login, and the request is sent only when both
                // are present; otherwise an alert explains which one is missing.
                if (TextUtils.isEmpty(mGraphUser.email)) {
                    Log.v("NSAPI", "Facebook user not complete");
                    Util.showAlertDialogWithOkButton(getActivity(), getResources().getString(R.string.gc_bad_email_conf_fb));
                } else if (TextUtils.isEmpty(mGraphUser.login)) {
                    Log.v("NSAPI", "Facebook user not complete");
                    Util.showAlertDialogWithOkButton(getActivity(), getResources().getString(R.string.gc_login_missed));
                } else {
                    // This dialog cannot be cancelled, unlike the one for the password login.
                    showProgressDialog(false);
                    loadRequest(LiveGamingService.WORKER_TYPE.LOGIN_FACEBOOK, RequestManagerHelper.getLoginBundle(mGraphUser));
                }
            } else {
                Util.showAlertDialogWithOkButton(getActivity(), getResources().getString(R.string.gc_user_missed));
                Log.v("NSAPI", "Native Facebook login failed");
            }
        }
    }
}
