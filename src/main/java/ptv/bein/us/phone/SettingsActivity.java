/*
 * Extends the shared settings screen so that logging out also signs out of the application-wide
 * AccessEnabler. It also changes the account display: it shows the login, hides the first name and
 * replaces emails beginning with "NOEMAIL" by "-". Both onCreate overloads fetch the AccessEnabler
 * and attach a delegate built around a handler that does nothing with its messages.
 */
package ptv.bein.us.phone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;

import ptv.bein.us.NetcoApplication;
import ptv.bein.us.R;
import ptv.bein.us.adobepass.AccessEnablerDelegate;

public class SettingsActivity extends com.galvimex.andbein.phone.SettingsActivity {

    /**
     * Null when NetcoApplication has no instance; each use checks for that.
     */
    private AccessEnabler accessEnabler;

    /**
     * handleMessage is empty, so any message posted to this handler is discarded.
     */
    private final Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(final Message msg) {

        }
    };

    /**
     * Built with the field initializers, so it exists before either onCreate attaches it.
     */
    private AccessEnablerDelegate delegate = new AccessEnablerDelegate(handler);

    @Override
    protected void onCreate(final Bundle savedInstanceState, final boolean hasActionBar) {
        super.onCreate(savedInstanceState, hasActionBar);

        accessEnabler = NetcoApplication.getAccessEnablerInstance();
        if (accessEnabler != null) {
            accessEnabler.setDelegate(delegate);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accessEnabler = NetcoApplication.getAccessEnablerInstance();
        if (accessEnabler != null) {
            accessEnabler.setDelegate(delegate);
        }
    }

    /**
     * Runs the shared logout directly, without the AccessEnabler sign-out, when the settings url
     * contains "/logout", for example a path ending in ".../logout".
     */
    private void handleLogout(final Bundle settings) {
        final String url = settings.getString("url");
        if (url != null && url.contains("/logout")) {
            super.logout();
        }
    }

    @Override
    protected void logout() {
        // Signs out of AccessEnabler first when it is available, then runs the shared logout.
        if (accessEnabler != null) {
            accessEnabler.logout();
        }
        super.logout();
    }

    @Override
    protected void setInformations() {
        // username
        ((TextView) findViewById(R.id.name)).setText(mAccountDetails.login);
        ((TextView) findViewById(R.id.label_name)).setText(R.string.settings_username);

        // first name is not displayed
        findViewById(R.id.firstname).setVisibility(View.GONE);
        findViewById(R.id.label_firstname).setVisibility(View.GONE);

        // A value beginning with "NOEMAIL" is shown as "-", and a null email passes unchanged to
        // setText.
        String email = mAccountDetails.email;
        if (email != null && email.startsWith("NOEMAIL")) {
            email = "-";
        }

        // email
        ((TextView) findViewById(R.id.email)).setText(email);
    }
}
