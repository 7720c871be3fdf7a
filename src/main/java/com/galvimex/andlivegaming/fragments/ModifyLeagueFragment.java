/*
 * Renames a league received in the fragment arguments under "league". It prefills the name field,
 * requires a non-empty name, and sends MODIFY_LEAGUE with the league and the new name. On a true
 * result it sets result code 11 on the activity with the new name under "name" and finishes; a
 * false result or an error shows a toast and leaves the screen open.
 */
package com.galvimex.andlivegaming.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.utils.Utils;

public class ModifyLeagueFragment extends NetcoDataFragment {

    protected ProgressDialog mProgressDialog;

    private EditText mLeagueName;

    /**
     * Read from the arguments in onViewCreated; it stays null when no "league" argument is given,
     * and that null is what goes into the request bundle.
     */
    protected League league;

    protected Resources mResources;

    protected View.OnClickListener mSaveBtnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            onSaveClicked();
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mResources = getResources();
        mLeagueName = (EditText)findViewById(R.id.leagueName);
        final View saveBtn = findViewById(R.id.save);
        if (saveBtn != null) {
            saveBtn.setOnClickListener(mSaveBtnClick);
        }
        if (getArguments() != null && getArguments().containsKey("league")) {
            league = getArguments().getParcelable("league");
            if (league != null) {
                // Prefills the field with the current name, so saving without edits sends the same
                // name back.
                mLeagueName.setText(league.name);
            }
        }
    }

    protected String getLeagueName() {
        return (mLeagueName != null && mLeagueName.getText() != null ? mLeagueName.getText().toString() : null);
    }

    /**
     * The league and the new name travel under the keys "league" and "name" in a bundle that
     * RequestManagerHelper.modifyLeague turns into the request payload.
     */
    protected void onSaveClicked() {
        if (checkAllFields()) {
            showProgressDialog(true);
            Bundle bundle = new Bundle();
            bundle.putParcelable("league", league);
            bundle.putString("name", getLeagueName());
            loadRequest(LiveGamingService.WORKER_TYPE.MODIFY_LEAGUE, RequestManagerHelper.modifyLeague(bundle));
        }
    }

    /**
     * If a dialog is already showing, it is reused and only its cancelability changes.
     */
    private void showProgressDialog(final boolean cancelable) {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = Utils.showProgressDialog(getActivity());
        }
        mProgressDialog.setCancelable(cancelable);
    }

    /**
     * Exceptions raised while dismissing, for example when the window is already gone, are
     * ignored.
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

    /**
     * A null or empty name is rejected and shows the invalid-name error on the field.
     */
    protected boolean checkAllFields() {
        boolean formIsValid = true;
        if (TextUtils.isEmpty(getLeagueName())) {
            mLeagueName.setError(mResources.getString(R.string.gc_league_name_invalid));
            formIsValid = false;
        }
        return formIsValid;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_modify_league, container, false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
        // Closing the dialog first ensures it goes away whatever the worker type.
        dismiss();
        switch (workerType) {
            case MODIFY_LEAGUE:
                dismiss();
                // getBoolean defaults to false when "result" is missing, which leads to the
                // failure toast.
                final Boolean result = payload.getBoolean("result");
                if (result) {
                    Intent intent = new Intent();
                    intent.putExtra("name", getLeagueName());
                    // The new name is returned to the caller under "name" with result code 11
                    // before the activity finishes.
                    getActivity().setResult(11, intent);
                    getActivity().finish();
                    Toast.makeText(getActivity(), getResources().getString(R.string.gc_league_updated), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.gc_league_fail_to_create), Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
        dismiss();
        switch (workerType) {
            case MODIFY_LEAGUE:
                dismiss();
                Toast.makeText(getActivity(), getResources().getString(R.string.gc_league_fail_to_create), Toast.LENGTH_LONG).show();
                break;

            default:
                break;
        }
    }
}
