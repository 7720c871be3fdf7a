/*
 * Lets the user change their login name, password and avatar, and log out. onViewCreated wires the
 * fields and buttons, and locks the form when isLoggedIn finds a Facebook-backed account; onResume
 * fetches the gamer profile so the avatar can be shown. The save button's onClick validates the
 * input and sends UPDATE_LOGIN and/or UPDATE_PASSWORD, and the updateBoth flag makes
 * onRequestFinishedSuccess send the password request after the login one. A picked image comes
 * back through activityResult and ends in uploadAvatar, sometimes after GetBitmap downloads it
 * first. mDialog is the progress dialog these flows share, and it is closed when any request
 * finishes.
 */
package com.galvimex.andlivegaming.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.Session;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.Gamer;
import com.galvimex.andlivegaming.bo.User;
import com.galvimex.andlivegaming.data.LiveGamingService.WORKER_TYPE;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.FragmentHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;
import com.galvimex.andlivegaming.views.RoundedTransformation;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.AlphaButton;
import com.galvimex.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class EditProfileFragment extends NetcoDataFragment implements OnClickListener {

	private EditText mLogin;
	/**
	 * Comes from the "name" argument; isLoggedIn compares it with the stored nickname.
	 */
	private String name = "";
	private EditText mPassword;
	private EditText mPasswordConfirm;
	private AlphaButton save;
	private ImageView logout;
	private AsyncImageView avatar;
	private Gamer gamer = null;
	private ProgressDialog mDialog;
	/**
	 * Set by onClick; when true, a finished UPDATE_LOGIN is followed by UPDATE_PASSWORD instead of
	 * closing the screen.
	 */
	private boolean updateBoth = false;
	/**
	 * The MediaStore DATA path of the picked image; an "http" prefix makes it a remote image that
	 * must be downloaded first, and uploadAvatar checks the same prefix.
	 */
	private String avatarAbsolutePath;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mLogin = (EditText) findViewById(R.id.userName);
		mLogin.clearFocus();
		// name must be read before the isLoggedIn check below, because that check compares against
		// it.
		if (getArguments() != null && getArguments().containsKey("name")) {
			name = getArguments().getString("name");
			if (name != null) {
				mLogin.setText(name);
			}
		}
		mPassword = (EditText) findViewById(R.id.userPassword);
		mPasswordConfirm = (EditText) findViewById(R.id.userPasswordConfirm);
		avatar = (AsyncImageView) findViewById(R.id.avatar);
		avatar.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// Opens the gallery picker; the chosen image comes back through
						// activityResult.
						Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, 2);
					}
				});
		logout = (ImageView) findViewById(R.id.logout);
		logout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage(R.string.gc_confirmation_logout);
						builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// This dialog is closed by whichever request callback runs first
								// for LOGOUT.
								mDialog = Utils.showProgressDialog(getActivity(), R.string.gc_logout);
								loadRequest(WORKER_TYPE.LOGOUT, null);
							}
						});
						builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						Dialog dialog = builder.create();
						// The title-less window feature is requested after create and before show.
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.show();
					}
				});
		save = (AlphaButton) findViewById(R.id.save);
		save.setOnClickListener(this);
	    if (isLoggedIn()) {
	    	// A null key listener stops typing in the three fields, and the save button stops
	    	// taking clicks, so a locked account can't be edited.
	    	mLogin.setKeyListener(null);
	    	mPassword.setKeyListener(null);
	    	mPasswordConfirm.setKeyListener(null);
	    	save.setClickable(false);
	    	Toast.makeText(getActivity(), getString(R.string.gc_not_editable),
					Toast.LENGTH_LONG).show();
	    }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the avatar is reloaded with the stored gamer id after returning
		// from another screen.
		loadRequest(WORKER_TYPE.GET_GAMER_PROFILE, RequestManagerHelper.getGamerIdBundle(PrefsHelper.getGamerId(getActivity())));
	}

	public void activityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// This dialog is closed by the request callback for the upload.
			mDialog = Utils.showProgressDialog(getActivity());
			Uri selectedImage = data.getData();
			// The projection holds only the DATA column, so the first row of the cursor gives the
			// file path.
			String[] filePathColumn = {MediaStore.Images.Media.DATA};

			if (selectedImage != null) {
				Cursor cursor = getActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				avatarAbsolutePath = cursor.getString(columnIndex);
				cursor.close();
				// A remote image is downloaded off the main thread by GetBitmap, which calls
				// uploadAvatar when done; a local file is decoded here and uploaded directly.
				if (avatarAbsolutePath.startsWith("http")) {
					GetBitmap getBitmap = new GetBitmap(avatarAbsolutePath);
					getBitmap.execute();
				} else {
					Bitmap resized = BitmapFactory.decodeFile(avatarAbsolutePath);
					uploadAvatar(resized);
				}
			}
		}
	}

	/**
	 * Does nothing for a null bitmap. A downloaded image is first saved to MediaStore so the
	 * upload gets a local file path; otherwise the picked path is sent. The preview is updated
	 * right away, before the upload result arrives, using the same rounded style as the profile
	 * avatar.
	 */
	private void uploadAvatar(Bitmap bitmap) {
		if (bitmap != null) {
			if (avatarAbsolutePath.startsWith("http")) {
				Uri tempUri = getImageUri(getActivity(), bitmap);
				loadRequest(WORKER_TYPE.UPLOAD_IMG, RequestManagerHelper.getAvatarBundle(getRealPathFromURI(getActivity(), tempUri)));
			} else {
				loadRequest(WORKER_TYPE.UPLOAD_IMG, RequestManagerHelper.getAvatarBundle(avatarAbsolutePath));
			}
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 300, 300, true);
			RoundedTransformation roundedTransformation = new RoundedTransformation(150, 5, getResources().getColor(R.color.lg_profile_image_border));
			Bitmap transform = roundedTransformation.transform(scaled);
			avatar.setImageBitmap(transform);
		}
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden.
	 */
	public void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * insertImage stores the bitmap in MediaStore under the title "GC_Avatar" and returns its
	 * content URI as a string.
	 */
	private Uri getImageUri(Context inContext, Bitmap inImage) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "GC_Avatar", null);
		return Uri.parse(path);
	}

	/**
	 * Queries every column of the content URI and reads DATA from the first row.
	 */
	private String getRealPathFromURI(Context inContext, Uri uri) {
		Cursor cursor = inContext.getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		String path = cursor.getString(idx);
		cursor.close();
		return path;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_lg_edit_profile, container, false);
	}

	/**
	 * Downloads the image at the URL given to the constructor; arguments passed to execute are
	 * ignored.
	 */
	public class GetBitmap extends AsyncTask<String, Integer, Bitmap> {

		private String							url;
		private Bitmap							bitmap;

		public GetBitmap(String url) {
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(String... strings) {
			HttpURLConnection con = null;
			InputStream inputStream = null;
			boolean connected = false;
			try {
				URL url2 = new URL(this.url);
				URLConnection urlConnection = url2.openConnection();
				// Only an HTTP connection is kept, so disconnect runs only in that case.
				if (urlConnection instanceof HttpURLConnection) {
					con = (HttpURLConnection) urlConnection;
					connected = true;
				}
				inputStream = urlConnection.getInputStream();
				// Any exception leaves bitmap null, and decodeStream also returns null for data it
				// can't decode; in both cases onPostExecute skips the upload.
				bitmap = BitmapFactory.decodeStream(inputStream);
			} catch (Exception e) {}
			finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {}
				}
				if (connected) {
					con.disconnect();
				}
			}
			return bitmap != null ? bitmap : null;
		}

		/**
		 * Runs on the main thread, so uploadAvatar can touch the views.
		 */
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				uploadAvatar(bitmap);
			}
		}

	}

	/**
	 * Closes the progress dialog first, for every request type, and then handles the result of
	 * each type.
	 */
	@Override
	public void onRequestFinishedSuccess(WORKER_TYPE workerType, Bundle payload) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		switch (workerType) {
		case GET_GAMER_PROFILE:
			gamer = payload.getParcelable("result");
			// Prefers the server's medium_square avatar URL and falls back to the stored Facebook
			// avatar URL; with neither, the avatar stays unchanged.
			if (gamer != null && gamer.avatar_formats != null && gamer.avatar_formats.medium_square != null && gamer.avatar_formats.medium_square.url != null) {
				RoundedTransformation roundedTransformation = new RoundedTransformation(150, 5, getResources().getColor(R.color.lg_profile_image_border));
				avatar.setTransformation(roundedTransformation);
				avatar.setUrl(gamer.avatar_formats.medium_square.url);
			} else {
				String facebook_avatar_url = PrefsHelper.getFacebookAvatarUrl(getActivity());
				if (facebook_avatar_url != null) {
					RoundedTransformation roundedTransformation = new RoundedTransformation(150, 5, getResources().getColor(R.color.lg_profile_image_border));
					avatar.setTransformation(roundedTransformation);
					avatar.setUrl(facebook_avatar_url);
				}
			}
			break;
		case UPDATE_LOGIN:
			if (payload != null) {
				User user = payload.getParcelable("result");
				if (user != null) {
					Toast.makeText(getActivity(), getResources().getString(R.string.gc_login_updated), Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getActivity(), getResources().getString(R.string.gc_error_update_login), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.gc_error_update_login), Toast.LENGTH_LONG).show();
			}
			// With updateBoth, the password request follows whatever the login result was, and the
			// screen closes only when the password update succeeds; otherwise the screen closes at
			// once, after either toast.
			if (updateBoth) {
				loadRequest(WORKER_TYPE.UPDATE_PASSWORD, RequestManagerHelper.getPassword(getPassword()));
			} else {
				dismiss();
				getActivity().finish();
			}
			break;
		case UPLOAD_IMG:
			User user = payload.getParcelable("result");
			if (user != null) {
				Toast.makeText(getActivity(), getResources().getString(R.string.gc_success_upload_avatar), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.gc_error_upload_img), Toast.LENGTH_LONG).show();
			}
			break;
		case UPDATE_PASSWORD:
			dismiss();
			if (payload != null) {
				// The result is a boolean flag, read as false when it is missing.
				boolean isOK = payload.getBoolean("result", false);
				if (isOK) {
					Toast.makeText(getActivity(), getResources().getString(R.string.gc_password_updated), Toast.LENGTH_LONG).show();
					getActivity().finish();
				} else {
					Toast.makeText(getActivity(), getResources().getString(R.string.gc_error_update_password), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.gc_error_update_password), Toast.LENGTH_LONG).show();
			}
			break;
		case LOGOUT:
			FragmentHelper.logOut(getActivity(), false);
			break;
		}
	}

	/**
	 * Shows one toast for each type; a failed GET_GAMER_PROFILE has no case, so it fails without a
	 * message.
	 */
	@Override
	public void onRequestFinishedError(WORKER_TYPE workerType, Bundle payload) {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		switch (workerType) {
		case UPLOAD_IMG:
			Toast.makeText(getActivity(), getResources().getString(R.string.gc_error_upload_img), Toast.LENGTH_LONG).show();
			break;
		case UPDATE_LOGIN:
			Toast.makeText(getActivity(), getResources().getString(R.string.gc_error_update_login), Toast.LENGTH_LONG).show();
			break;
		case UPDATE_PASSWORD:
			Toast.makeText(getActivity(), getResources().getString(R.string.gc_error_update_password), Toast.LENGTH_LONG).show();
			break;
		case LOGOUT:
			Toast.makeText(getActivity(), getResources().getString(R.string.gc_connexion_error), Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * For example: login "bob" with password "a" in both fields sets updateBoth and sends
	 * UPDATE_LOGIN, then UPDATE_PASSWORD. Passwords that differ, or only one password field
	 * filled, mark mPassword with an error and send nothing. Both fields empty sends only
	 * UPDATE_LOGIN.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.save) {
			if (checkLogin()) {
				if (getPassword() != null && getPassword().length() > 0 && getPasswordConfirm() != null && getPasswordConfirm().length() > 0) {
					if (getPassword().equals(getPasswordConfirm())) {
						updateBoth = true;
						loadRequest(WORKER_TYPE.UPDATE_LOGIN, RequestManagerHelper.getLogin(getUserName()));
					} else {
						if (mPassword != null) {
							mPassword.setError(getString(R.string.gc_mdp_invalid));
						}
					}
				} else if ((getPassword() != null && getPassword().length() > 0) || (getPasswordConfirm() != null && getPasswordConfirm().length() > 0)) {
					if (mPassword != null) {
						mPassword.setError(getString(R.string.gc_mdp_invalid));
					}
				} else {
					updateBoth = false;
					loadRequest(WORKER_TYPE.UPDATE_LOGIN, RequestManagerHelper.getLogin(getUserName()));
				}
			} else if (getUserName() != null && getUserName().length() > 0) {
				if (mLogin != null) {
					mLogin.setError(getString(R.string.gc_login_invalid));
				}
			} else {
				if (getPassword() != null && getPassword().length() > 0 && getPasswordConfirm() != null && getPasswordConfirm().length() > 0) {
					if (getPassword().equals(getPasswordConfirm())) {
						updateBoth = false;
						loadRequest(WORKER_TYPE.UPDATE_PASSWORD, RequestManagerHelper.getPassword(getPassword()));
					} else {
						if (mPassword != null) {
							mPassword.setError(getString(R.string.gc_mdp_invalid));
						}
					}
				} else {
					if (mPassword != null) {
						mPassword.setError(getString(R.string.gc_mdp_invalid));
					}
				}
			}
		}
	}

	/**
	 * These getters return null only when the view is not bound; an empty field gives "".
	 */
	protected String getUserName() {
		return (mLogin != null && mLogin.getText() != null) ? mLogin.getText().toString() : null;
	}

	protected String getPassword() {
		return (mPassword != null && mPassword.getText() != null) ? mPassword.getText().toString() : null;
	}

	protected String getPasswordConfirm() {
		return (mPasswordConfirm != null && mPasswordConfirm.getText() != null) ? mPasswordConfirm.getText().toString() : null;
	}

	protected boolean checkLogin() {
		return true;
	}
	
	/**
	 * True only when all three hold: the stored email starts with "fb.", the stored nickname
	 * equals name, and a Facebook session is open. For example, email "fb.x", nickname "joe", name
	 * "joe" and an open session give true, and the form is locked.
	 */
	public boolean isLoggedIn() {
	  boolean emailFb = false;
      String email = PrefsHelper.getEmail(getActivity());
      if (email != null && email.startsWith("fb.")) {
	        emailFb = true;
	  }
      boolean loginFb = false;
      String nickname = PrefsHelper.getNickname(getActivity());
      if (nickname != null && nickname.equals(name)) {
	        loginFb = true;
      }
      boolean sessionFb = false;
      Session session = Session.getActiveSession();
      if (session != null && session.isOpened()) {
	        sessionFb = true;
      }
      return (emailFb && sessionFb && loginFb);
	}
}
