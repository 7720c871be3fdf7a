/*
 * Logs in like LoginWorker but skips the Faye credentials fetch; its hook reports success without
 * making a request.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;

public class LoginNoFayeWorker extends com.galvimex.andlivegaming.data.workers.LoginWorker {

	public LoginNoFayeWorker(Context context) {
		super(context);
	}
	
	 @Override
	 protected boolean getFayeCredentials() {
		 return true;
	 }
}
