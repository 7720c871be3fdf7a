/*
 * A base fragment that checks the user's SSO options validity and reports the outcome to
 * subclasses through changeLogin. The check runs when the view is created and again on each
 * EventBus login event. The response sets mIsLogin and mSubscriptions, and subclasses read both
 * fields.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galvimex.andbein.abstracts.NetcoDataChildFragment;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.master.R;

import de.greenrobot.event.EventBus;

public abstract class XtraLiveLoginEventBusFragment extends NetcoDataChildFragment {


    /**
     * Set from the validity response, from a login event, or to false on a request error.
     */
    protected boolean mIsLogin = false;
    /**
     * True until a response arrives. It is false whenever the user is not logged in, and unchanged
     * after a request error.
     */
    protected boolean mSubscriptions = true;

    public XtraLiveLoginEventBusFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate until onDestroy, so login events are received even while the
        // view is being recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginRequest();
    }

    protected void loginRequest() {
        // Any earlier request of this type is invalidated before a new one is loaded.
        ActivityHelper.startLoaderAnimation(getView());
        invalidateRequest(DataService.WORKER_TYPE.SSO_OPTIONS_VALIDITY);
        loadRequest(DataService.WORKER_TYPE.SSO_OPTIONS_VALIDITY, null);
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE workerType, final Bundle bundle) {
        switch (workerType) {
            case SSO_OPTIONS_VALIDITY:
                // "RESULT" carries the login state, and "result" carries subscription validity,
                // which is read only for a logged-in user.
                mIsLogin = bundle.getBoolean("RESULT", false);
                if(mIsLogin){
                    mSubscriptions = bundle.getBoolean("result", false);
                    if(!mSubscriptions){
                        Toast.makeText(getActivity(), getString(R.string.xtra_live_package_not_valid),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    mSubscriptions = false;
                }
                changeLogin(mIsLogin);
                break;
        }
    }

    protected abstract void changeLogin(boolean isLogin);

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE workerType, final Bundle bundle) {
        switch (workerType) {
            case SSO_OPTIONS_VALIDITY:
                mIsLogin = false;
                changeLogin(mIsLogin);
                break;
        }
    }

    /**
     * The event's login flag is applied at once and is then overwritten by the outcome of the new
     * validity request.
     */
    public void onEvent(EventBusHelper.LoginEventMessage eventMessage) {
        mIsLogin = eventMessage.isLogin();
        loginRequest();
    }

}
