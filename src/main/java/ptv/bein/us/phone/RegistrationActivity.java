/*
 * Collects a user name, an email typed twice, a terms check box and a newsletter check box, and
 * sends them as an SSO_USA_CREATE_ACCOUNT request through loadRequest. The login button calls
 * register and then shows a spinner dialog built in onCreate, and both result callbacks dismiss
 * that dialog. A success callback whose RESULT is true finishes with RESULT_OK. When RESULT is
 * false, the ERROR_CODE is mapped to a local string, or the server's ERROR_MESSAGE is kept, and
 * the text is shown in a toast. Tapping the terms text opens the cgu_url string with ACTION_VIEW,
 * and the home button cancels.
 */
package ptv.bein.us.phone;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;

import ptv.bein.us.R;

public class RegistrationActivity extends NetcoDataUpActivity {

	/**
	 * The form fields are bound in setContentView, which must run before register reads them.
	 */
	private EditText mUserName;
	private EditText mEmailEditText;
	private EditText mConfirmEmailEditText;
	private CheckBox mTermsCheckBox;
	private CheckBox mNewsLetterCheckBox;

    /**
     * Created in onCreate; every use checks for null.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mena_register_title);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.progress_loading));
    }

    @Override
	protected void setContentView() {
		setContentView(getLayoutId());

		mUserName = (EditText) findViewById(R.id.userName);
        mEmailEditText = (EditText) findViewById(R.id.email);
		mConfirmEmailEditText = (EditText) findViewById(R.id.confirm_email);
        mTermsCheckBox = (CheckBox) findViewById(R.id.check_box_terms);
        mNewsLetterCheckBox = (CheckBox) findViewById(R.id.check_box_news_letter);

		// The button on this screen submits the registration form.
		findViewById(R.id.btn_login).setOnClickListener(mLoginClickListener);

        TextView views = (TextView) findViewById(R.id.text_accept_terms);
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.cgu_url))));
            }
        });
        // The underline flag is OR-ed in, so the view's existing paint flags are kept.
        views.setPaintFlags(views.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	private View.OnClickListener mLoginClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The request is queued first and the dialog shown after; either result callback
			// dismisses it.
			register();

            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
        }
	};

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        // Other worker types are ignored here, though the dialog was already dismissed above.
        switch (workerType) {
            case SSO_USA_CREATE_ACCOUNT:
                // Bundle.getBoolean returns false when the key is missing, so an absent RESULT
                // takes the error branch.
                final boolean result = resultData.getBoolean("RESULT");

                if (result) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // getInt returns 0 when ERROR_CODE is absent; 0 matches no case in
                    // getErrorMessage, so the server message is kept.
                    final int errorCode = resultData.getInt("ERROR_CODE");
                    String errorMsg = resultData.getString("ERROR_MESSAGE");

                    errorMsg = getErrorMessage(errorCode, errorMsg);

                    Toast.makeText(RegistrationActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                }
                break;
            default:
        }
	}

    /**
     * Known codes replace the server text with a local string, and any other code returns errorMsg
     * unchanged. For example, -31 yields ap_register_error_31, while -5 returns the server's
     * ERROR_MESSAGE, which may be null.
     */
    private String getErrorMessage(int errorCode, String errorMsg) {
        switch (errorCode) {
            case -31:
                errorMsg = getString(R.string.ap_register_error_31);
                break;
            case -32:
                errorMsg = getString(R.string.ap_register_error_32);
                break;
            case -30:
                errorMsg = getString(R.string.ap_register_error_30);
                break;
            case -1000:
                errorMsg = getString(R.string.ap_register_error_1000);
                break;
            case -1:
                errorMsg = getString(R.string.ap_register_error_1);
                break;
            case -21:
                errorMsg = getString(R.string.ap_register_error_21);
                break;
        }

        return errorMsg;
    }

    /**
     * A failed request only dismisses the dialog; no message is shown to the user.
     */
    @Override
	public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

	protected int getLayoutId() {
		return R.layout.layout_phone_register;
	}

	/**
	 * The fields are only trimmed; the two emails and both check box states go into the bundle
	 * exactly as entered.
	 */
	private void register() {
		final String userName = mUserName.getText().toString().trim();
        final String mail = mEmailEditText.getText().toString().trim();
		final String confirmEmail = mConfirmEmailEditText.getText().toString().trim();

        final boolean isTermsChecked = mTermsCheckBox.isChecked();
        final boolean isNewsLetterChecked = mNewsLetterCheckBox.isChecked();

        final Bundle bundle = RequestManagerHelper.getUsaCreateAccountBundle(userName,
                mail, confirmEmail, isTermsChecked, isNewsLetterChecked);

        // The reply comes back through onRequestFinishedSuccess or onRequestFinishedError with
        // this worker type.
        loadRequest(DataService.WORKER_TYPE.SSO_USA_CREATE_ACCOUNT, bundle);
	}

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;

        // The home (up) button ends the screen with RESULT_CANCELED; any other item goes to the
        // superclass.
        if (item != null) {
            if (item.getItemId() == android.R.id.home) {
                setResult(RESULT_CANCELED);
                finish();
                consumed = true;
            }
        }

        if (!consumed) {
            consumed = super.onOptionsItemSelected(item);
        }

		return consumed;
	}
}
