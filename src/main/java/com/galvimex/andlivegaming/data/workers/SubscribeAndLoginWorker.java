/*
 * Subscribes and, when the subscription returns a user, logs in through LoginWorker, which also
 * fetches Faye credentials.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.bo.User;

public class SubscribeAndLoginWorker extends SubscribeWorker {

	public SubscribeAndLoginWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle start(Bundle bundle) {
	    Bundle res = super.start(bundle);
		
		User user = res.getParcelable("result");
		if (user != null){
            LoginWorker login = new LoginWorker(mContext);
            // LoginWorker reads "email" and "password" from this bundle, so the subscription
            // result must carry them.
            res = login.start(res);
		}
		
		return res;
	}
}
