/*
 * A provider user with no platform account signs in through the picker and is sent, for result, to
 * the registration form. The test fills the form validly and submits it, then expects the form and
 * the login screen to finish with RESULT_OK and the user to be stored as logged in under the
 * chosen name. It runs on phone and tablet.
 */
package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galvimex.andbein.helpers.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** An unknown TV-provider user is sent to the registration form; the new account signs in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends OnStandInServer {

    @Test
    public void unknownUserRegistersAndSignsIn() throws Exception {
        register("sam", ptv.bein.us.phone.RegistrationActivity.class);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void unknownUserRegistersAndSignsInOnTablet() throws Exception {
        register("sue", ptv.bein.us.tablet.RegistrationActivity.class);
    }

    private static void register(final String name, final Class<?> form) throws Exception {
        Activity[] screens = TvProviderSignInTest.openPicker();
        Activity home = screens[0];
        Activity login = screens[1];
        TvProviderSignInTest.pick(screens[2], "Stand-in Fiber");
        TvProviderSignInTest.signInOnProviderPage(login, "fiber-" + name);

        // The login screen starts the form for result, so the form's RESULT_OK is what it hands
        // back to login.
        Activity registration = AppDriver.nextForResult(login);
        assertEquals(form, registration.getClass());
        // Matching email and confirmation with the terms checked is the valid case the submit must
        // accept.
        fill(registration, name, name + "@example.com", name + "@example.com", true);
        registration.findViewById(R.id.btn_login).performClick();
        // The result code is read only after the form has finished, since an activity's result is
        // final once it finishes.
        AppDriver.finished(registration);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(registration).getResultCode());

        AppDriver.finished(login);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        // Login state and username are read through home, the screen still open, from the stored
        // preferences.
        assertTrue(PrefsHelper.isLoggedIn(home));
        assertEquals(name, PrefsHelper.getUsername(home));
    }

    /**
     * Sets the four fields directly, without typing events. The separate confirm and terms
     * parameters let a caller build a form whose confirmation differs from the email or whose
     * terms box is unchecked.
     */
    static void fill(final Activity form, final String name, final String email, final String confirm, final boolean terms) {
        ((EditText) form.findViewById(R.id.userName)).setText(name);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        ((EditText) form.findViewById(R.id.confirm_email)).setText(confirm);
        ((CheckBox) form.findViewById(R.id.check_box_terms)).setChecked(terms);
    }
}
