/*
 * Makes no request of its own and chains other workers in start, so getUrl and parseJson are not
 * used there. It first tries an email login; if no user comes back it checks the email, finds a
 * free nickname and then subscribes and logs in. Every step receives the same request bundle, and
 * the nickname search rewrites its "nickname" entry before the subscription runs.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.bo.User;
import com.galvimex.signing.workers.SigningBaseWorker;

public class LoginFacebookWorker extends SigningBaseWorker {

	public LoginFacebookWorker(Context context) {
		super(context);
	}

	@Override
	public String getUrl(Bundle bundle) {
		return null;
	}

	@Override
	public Bundle parseJson(String str, Bundle bundle) {
		return null;
	}

	@Override
	public Bundle start(Bundle bundle) {
		Bundle result = null;

		// A successful login bundle is returned as is, and the subscription path is skipped.
		LoginWorker login = new LoginWorker(mContext);
		Bundle resLogin = login.start(bundle);
		if (resLogin != null) {
			User user = resLogin.getParcelable("result");
			if (user != null) {
				result = resLogin;
			}
		}
		if (result == null) {
			CheckEmailWorker email = new CheckEmailWorker(mContext);
			Bundle mail = email.start(bundle);
			boolean goodEmail = false;
			if (mail != null) {
				goodEmail = mail.getBoolean("result", false);
			}
			// A null bundle from CheckEmailWorker counts the same as a false result; the returned
			// bundle then holds only "email_already_used" set to true and no user.
			if (!goodEmail) {
				result = new Bundle();
				result.putBoolean("email_already_used", !goodEmail);

			} else if (!getLoginFacebook(bundle)) {
				// Null tells the caller that no available nickname could be confirmed.
				result = null;
			} else {
				SubscribeAndLoginWorker subscribe = new SubscribeAndLoginWorker(mContext);
				result = subscribe.start(bundle);
			}
		}
		return result;
	}

	/**
	 * Tries nicknames until CheckUserNameWorker reports one free: base, base1, base2 and so on.
	 * Example: "sam" and "sam1" taken, "sam2" free leaves "sam2" in the bundle and returns true. A
	 * null response stops the loop and returns false. The loop has no upper bound.
	 */
	private boolean getLoginFacebook(Bundle bundle) {
		boolean success = false;
		String loginBase = bundle.getString("nickname");
		CheckUserNameWorker username = new CheckUserNameWorker(mContext);
		boolean check = true;
		Bundle res;
		int usernameNumber = 0;
		while(check){
			res = username.start(bundle);
			if (res != null){
				// A true "result" means the name is available, which ends the loop.
				check = res.getBoolean("result", false)?false:true;
			}
			if (res == null || !check) break;
			usernameNumber ++;
			String loginRes = loginBase + usernameNumber;
			bundle.putString("nickname", loginRes);
		}
		success = !check;
		return success;
	}

	@Override
	public String getSecretKey(Bundle bundle) {
		return null;
	}
}
