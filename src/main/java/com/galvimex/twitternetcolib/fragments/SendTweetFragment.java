/*
 * A dialog for writing and posting a tweet. A text watcher keeps a count of characters left and
 * enables the send button only for non-blank text within MAX_LENGTH. Sending disables the button
 * and runs SendTweetWorker through WorkerTask. onWorkerFinished then shows a toast and either
 * dismisses the dialog on success or enables the button again for another try.
 */
package com.galvimex.twitternetcolib.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.workers.SendTweetWorker;
import com.galvimex.twitternetcolib.workers.WorkerTask;

/**
 * A dialog to write and post a tweet for the signed-in account, optionally started with a text.
 */
public class SendTweetFragment extends DialogFragment implements WorkerTask.Callback {

    /**
     * Argument key for the text the editor starts with.
     */
    public static final String TEXT = "TEXT";
    public static final int MAX_LENGTH = 140;

    private EditText mEditText;
    private View mSendButton;

    public static SendTweetFragment newInstance(String text) {
        SendTweetFragment fragment = new SendTweetFragment();
        Bundle args = new Bundle();
        args.putString(TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().setTitle(R.string.ecrire_un_tweet);
        }
        View view = inflater.inflate(R.layout.dialog_send_tweet, container, false);
        mEditText = (EditText) view.findViewById(R.id.edittext);
        final TextView count = (TextView) view.findViewById(R.id.car_count);
        mSendButton = view.findViewById(R.id.btn_send);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int c, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int c) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts down from MAX_LENGTH: 150 characters give -10, which is shown as is and
                // disables sending; whitespace alone also disables it.
                int left = MAX_LENGTH - s.length();
                count.setText(String.valueOf(left));
                mSendButton.setEnabled(left >= 0 && !TextUtils.isEmpty(s.toString().trim()));
            }
        });
        String text = getArguments() != null ? getArguments().getString(TEXT) : null;
        // Set after the watcher is added, so afterTextChanged runs for the starting text and sets
        // the counter and button; a null text becomes empty, which leaves the button disabled.
        mEditText.setText(text != null ? text : "");
        // Puts the cursor at the end of the starting text.
        mEditText.setSelection(mEditText.length());
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        return view;
    }

    private void send() {
        // Disabled while the request runs, so a second click cannot post twice.
        mSendButton.setEnabled(false);
        Bundle params = new Bundle();
        params.putString(SendTweetWorker.STATUS, mEditText.getText().toString());
        new WorkerTask(new SendTweetWorker(getActivity()), params, this).execute();
    }

    @Override
    public void onWorkerFinished(Bundle result) {
        // The dialog may have been closed while the request ran; without a host, getActivity() and
        // dismiss() cannot be used.
        if (!isAdded()) {
            return;
        }
        // WorkerTask passes null when the worker threw, and that counts as not posted.
        boolean posted = result != null && result.getBoolean("result");
        Toast.makeText(getActivity(), posted ? R.string.toast_tweet_poste : R.string.toast_tweet_non_poste,
                Toast.LENGTH_SHORT).show();
        if (posted) {
            dismiss();
        } else {
            mSendButton.setEnabled(true);
        }
    }
}
