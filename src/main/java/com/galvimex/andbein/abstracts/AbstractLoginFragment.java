package com.galvimex.andbein.abstracts;

/**
 * Abstract class for login.
 * 
 */
abstract public class AbstractLoginFragment extends NetcoDataChildFragment {

    /**
     * LoginStateListener that are called by the Fragment on login success or
     * failure
     * 
     */
    public interface LoginStateListener {

        void loginSuccess();

        void loginFailure();
    }

    /** Listener for login state */
    protected LoginStateListener mLoginStateListener;

    /**
     * Sets the listener for login state
     * 
     * @param loginListener
     */
    public void setLoginListener(LoginStateListener loginListener) {

        // Replaces any earlier listener; with null no login result is reported.
        this.mLoginStateListener = loginListener;
    }
}
