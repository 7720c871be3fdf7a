/*
 * Lets a Facebook-logged-in user create a named private league and then add Facebook friends to
 * it. Once a session opens, a friend-invite request may be sent first. Saving validates the name
 * and issues ADD_LEAGUE. Its success stores the league id and opens a Facebook requests dialog.
 * The recipients picked there drive a friends lookup, and gamers whose facebook_id metadata
 * matches are posted into the league before the activity finishes. UiLifecycleHelper receives
 * every lifecycle call, and league_id and selectedIds carry state between the asynchronous
 * callbacks.
 */
package com.galvimex.andlivegaming.fragments;

import android.app.ProgressDialog;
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

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.facebook.widget.WebDialog;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.Metadata;
import com.galvimex.andlivegaming.bo.User;
import com.galvimex.andlivegaming.data.LiveGamingService.WORKER_TYPE;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;
import com.galvimex.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateLeagueFragment extends NetcoDataFragment {

    protected UiLifecycleHelper mUiHelper;
    /**
     * The fragment-attached check keeps detached callbacks from touching the UI. An opened session
     * continues the flow. Any closed state other than plain CLOSED counts as a failed login and
     * shows an error toast.
     */
    private Session.StatusCallback mFacebookStatusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {

            if (getActivity() != null) {
                if (state.isOpened()) {
                    afterFacebookAuth();
                } else if (state.isClosed() && state != SessionState.CLOSED) {
                    Toast.makeText(getActivity(), getString(R.string.gc_error_connection_fb), Toast.LENGTH_LONG).show();
                }
            }
        }
    };
    /**
     * Loaded from preferences; 0 means the friend-invite request has not yet been made.
     */
    private int invite_friend;
    private EditText mLeagueName;
    protected LoginButton mFacebookConnect;
    protected View saveBtn;
    protected ProgressDialog mProgressDialog;
    protected Resources mResources;

    protected View.OnClickListener mSaveBtnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSaveClicked();
        }
    };
    /**
     * Filled by the requests-dialog callback and read when the friends lookup returns.
     */
    private List<String> selectedIds;
    /**
     * Set when ADD_LEAGUE succeeds and reused by the later ADD_GAMERS_PRIVATE_LEAGUE request.
     */
    String league_id = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mResources = getResources();
        mLeagueName = (EditText) findViewById(R.id.leagueName);
        saveBtn = findViewById(R.id.save);
        if (saveBtn != null) {
            saveBtn.setOnClickListener(mSaveBtnClick);
        }
        Session.StatusCallback statusCallback = mFacebookStatusCallback;
        // The helper is created here, before onResume, because every lifecycle override below
        // forwards to it.
        mUiHelper = new UiLifecycleHelper(getActivity(), statusCallback);
        mUiHelper.onCreate(savedInstanceState);

        mFacebookConnect = (LoginButton) findViewById(R.id.facebook_connect);
        mFacebookConnect.setReadPermissions(Arrays.asList("email"));
        // Binding the button to this fragment sends the login result to this fragment's
        // onActivityResult, which passes it on to the helper.
        mFacebookConnect.setFragment(this);
        invite_friend = PrefsHelper.getInviteFriend(getActivity());
        setVisibilityComponent();
    }

    /**
     * While logged out, only the Facebook button is usable: save is hidden and the name field
     * can't take focus or clicks.
     */
    public void setVisibilityComponent() {
        if (!isLoggedIn()) {
            mFacebookConnect.setVisibility(View.VISIBLE);
            saveBtn.setVisibility(View.GONE);
            mLeagueName.setFocusable(false);
            mLeagueName.setFocusableInTouchMode(false);
            mLeagueName.setClickable(false);
        } else {
            mFacebookConnect.setVisibility(View.GONE);
            saveBtn.setVisibility(View.VISIBLE);
            mLeagueName.setFocusable(true);
            mLeagueName.setFocusableInTouchMode(true);
            mLeagueName.setClickable(true);
        }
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
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUiHelper.onActivityResult(requestCode, resultCode, data);
    }

    public boolean isLoggedIn() {
        Session session = Session.getActiveSession();
        return (session != null && session.isOpened());
    }

    private void afterFacebookAuth() {
        if (isLoggedIn()) {
            import_friend();
        }
        setVisibilityComponent();
    }

    /**
     * The token is read only when a session is open.
     */
    private void import_friend() {
        if (isLoggedIn()) {
            String oauth2_access_token = Session.getActiveSession().getAccessToken();
            // The invite runs only while the counter is 0. The success handler increments the
            // in-memory counter, so later calls on this instance skip it.
            if (invite_friend == 0) {
                showProgressDialog(true);
                loadRequest(WORKER_TYPE.INVITE_FACEBOOK_FRIEND, RequestManagerHelper.inviteFriend(oauth2_access_token));
                PrefsHelper.setInviteFriend(getActivity(), invite_friend);
            }
        }
    }

    /**
     * Returns null only when the field or its text is missing; the text is not trimmed.
     */
    protected String getLeagueName() {
        return (mLeagueName != null && mLeagueName.getText() != null) ?
                mLeagueName.getText().toString() :
                null;
    }

    protected void onSaveClicked() {
        // Names must be at least 4 characters, spaces included: "abc" gets the length toast, while
        // "abcd" goes on to validation.
        if (getLeagueName() == null || getLeagueName().length() <= 3) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.gc_league_name_length_restriction, Toast.LENGTH_SHORT).show();
            }
        } else if (checkAllFields()) {
            showProgressDialog(true);
            // The invite and ADD_LEAGUE can both be in flight at once, and each success handler
            // dismisses the shared progress dialog.
            import_friend();
            loadRequest(WORKER_TYPE.ADD_LEAGUE, RequestManagerHelper.addLeague(getLeagueName()));
        }
    }

    /**
     * A dialog that is already showing is reused and only its cancelability changes; otherwise a
     * new one is created.
     */
    private void showProgressDialog(boolean cancelable) {
        if (mProgressDialog == null || !mProgressDialog.isShowing())
            mProgressDialog = Utils.showProgressDialog(getActivity());
        mProgressDialog.setCancelable(cancelable);
    }

    public void dismiss() {
        try {
            // Any exception from dismissing is swallowed.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * An empty or null name gets an inline error on the field and makes the form invalid.
     */
    protected boolean checkAllFields() {
        boolean formIsValid = true;

        if (TextUtils.isEmpty(getLeagueName())) {
            formIsValid = false;
            mLeagueName.setError(mResources.getString(R.string.gc_league_name_invalid));
        }
        return formIsValid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_create_league, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestFinishedSuccess(WORKER_TYPE workertype, Bundle resultData) {
        switch (workertype) {
            case ADD_LEAGUE:
                dismiss();
                // If the reply has no "id", the flow stops here with the dialog dismissed and the
                // screen left open.
                league_id = resultData.getString("id");
                if (league_id != null && league_id.length() > 0) {
                    if ( isLoggedIn()) {
                        // The friend-request dialog opens only if the Facebook session is still
                        // open.
                        sendRequestDialog();
                    }

                }
                break;
            case ADD_GAMERS_PRIVATE_LEAGUE:
                dismiss();
                getActivity().finish();
                Toast.makeText(getActivity(), getResources().getString(R.string.gc_league_success_creation), Toast.LENGTH_LONG)
                        .show();
                break;
            case GET_ALL_FRIENDS_NSAPI:
                // once get all gamers id success post these set of id to Nsapi corresponding to the league created above
                ArrayList<User> users = resultData.getParcelableArrayList("result");
                if (users != null && users.size() > 0) {
                    ArrayList<String> gamersIds = new ArrayList<String>();
                    for (User user : users) {
                        // Defaults to empty, so users with no facebook_id entry are skipped. If
                        // several entries have that key, the last one wins.
                        String facebook_id = "";
                        for (Metadata metadata : user.metadata) {
                            if (metadata.key.equals("facebook_id")) {
                                facebook_id = metadata.value;

                            }
                        }
                        if (facebook_id != null && facebook_id.length() > 0) {
                            // A user is added once for each matching selected id. For example,
                            // selected ids ["7","7"] and a user whose facebook_id is "7" add that
                            // gamer twice.
                            for (String id : selectedIds) {
                                if (id.equals(facebook_id)) {
                                    gamersIds.add(user._id);
                                }
                            }
                        }
                    }
                    if (gamersIds.size() > 0) {
                        // The membership post shows a dialog the user cannot cancel.
                        showProgressDialog(false);
                        loadRequest(WORKER_TYPE.ADD_GAMERS_PRIVATE_LEAGUE, RequestManagerHelper.addGamers(gamersIds,
                                league_id, getLeagueName()));
                    } else {
                        // The league already exists at this point, so reporting success and
                        // closing is the outcome when no friends match.
                        Toast.makeText(getActivity(), getResources().getString(R.string.gc_league_success_creation),
                                Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    }
                } else {
                    dismiss();
                    Toast.makeText(getActivity(), getResources().getString(R.string.gc_league_success_creation),
                            Toast.LENGTH_LONG).show();
                    getActivity().finish();
                }


                break;
            case INVITE_FACEBOOK_FRIEND:
                dismiss();
                invite_friend++;
                break;
        }
    }

    @Override
    public void onRequestFinishedError(WORKER_TYPE type, Bundle resultData) {
        // Every error dismisses the progress dialog, but only ADD_LEAGUE failures show a message;
        // other request types fail silently.
        dismiss();
        switch (type) {
            case ADD_LEAGUE:
                Toast.makeText(getActivity(), getResources().getString(R.string.gc_league_fail_to_create), Toast.LENGTH_LONG)
                        .show();
                break;
        }
    }

    /*
    * Open Invite Dialog and get all facebook id of friends invited
     */
    private void sendRequestDialog() {

        Bundle params = new Bundle();
        params.putString("message", getString(R.string.gc_game_connect));
        params.putString("app_id", getString(R.string.facebook_id));
        // The "data" payload is the store link with this app's package name filled in.
        params.putString("data", String.format(getString(R.string.gc_link_playstore),
                getActivity().getApplicationContext().getPackageName()));

        WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(getActivity(), Session.getActiveSession(), params))
                .setOnCompleteListener(new WebDialog.OnCompleteListener() {

                    @Override
                    public void onComplete(Bundle values, FacebookException error) {
                        // Cancelling or failing the dialog shows a toast and closes the screen;
                        // the league created earlier remains.
                        if (error != null) {
                            if (error instanceof FacebookOperationCanceledException) {
                                Toast.makeText(getActivity().getApplicationContext(), R.string.gc_request_cancelled,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), R.string.gc_connexion_error, Toast.LENGTH_SHORT)
                                        .show();
                            }
                            getActivity().finish();
                        } else {

                            try {
                                selectedIds = new ArrayList<String>();
                                for (String key : values.keySet()) {
                                    // Each key containing "to" is treated as a recipient entry,
                                    // and its string value is collected as a Facebook id.
                                    if (key.contains("to")) {
                                        selectedIds.add(values.getString(key));
                                    }
                                }
                                for (String str : selectedIds) {
                                    Log.d("Pep",str);
                                }
                                if (selectedIds.size() > 0) {
                                    // The friends lookup runs only when at least one recipient was
                                    // picked; otherwise the screen stays open.
                                    loadRequest(WORKER_TYPE.GET_ALL_FRIENDS_NSAPI, null);
                                }

                                final String requestId = values.getString("request");
                                // The presence of a "request" value decides between the sent and
                                // cancelled toasts.
                                if (requestId != null) {
                                    Toast.makeText(getActivity().getApplicationContext(), R.string.gc_request_sent,
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity().getApplicationContext(), R.string.gc_request_cancelled,
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Any exception while reading the dialog result is reported as a
                                // cancelled request.
                                Toast.makeText(getActivity().getApplicationContext(), R.string.gc_request_cancelled,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                })
                .build();
        requestsDialog.show();
    }


}
