// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service answered by the stand-in server.
package com.facebook.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The Facebook login button. A click tries to open the active session (a new one if there is none
 * or it is closed), and the session's callbacks hear how it went.
 */
public class LoginButton extends Button {

    private final List<String> readPermissions = new ArrayList<String>();
    private Fragment fragment;

    public LoginButton(final Context context) {
        this(context, null);
    }

    public LoginButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (TextUtils.isEmpty(getText())) {
            setText("Log in with Facebook");
        }
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Session session = Session.getActiveSession();
                if (session == null || session.isClosed()) {
                    session = new Session(getContext());
                    Session.setActiveSession(session);
                }
                if (!session.isOpened()) {
                    session.openForRead(readPermissions);
                }
            }
        });
    }

    public void setReadPermissions(final List<String> permissions) {
        readPermissions.clear();
        readPermissions.addAll(permissions);
    }

    /** The fragment that would receive the login activity's result. */
    public void setFragment(final Fragment fragment) {
        this.fragment = fragment;
    }
}
