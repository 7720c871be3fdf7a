/*
 * Subscribes and, when the subscription returns a user, logs in through LoginNoFayeWorker with the
 * subscription result as input, so no Faye credentials are fetched.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.bo.User;

public class SubscribeAndLoginNoFayeWorker extends SubscribeWorker {

	public SubscribeAndLoginNoFayeWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle start(Bundle bundle) {
		Bundle res = super.start(bundle);
		
		// Without a user, the subscription bundle is returned unchanged and no login is attempted.
		User user = res.getParcelable("result");
		if (user != null){
			LoginNoFayeWorker login = new LoginNoFayeWorker(mContext);
			res = login.start(res);
		}
		
		return res;
	}
}
