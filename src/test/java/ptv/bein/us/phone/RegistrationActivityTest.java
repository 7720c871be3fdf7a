/*
 * One Robolectric test runs the splash screen until the init is stored and seeds a satellite
 * provider id and user id in the prefs. It then submits one registration form four times,
 * expecting a toast for each refused entry and none once the account is made. A second form for
 * the same stored ids then gets the unknown-error message. The submit helper fills the fields,
 * clicks the button and waits for either a toast or the form finishing.
 */
package ptv.bein.us.phone;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galvimex.andbein.SplashActivity;
import com.galvimex.andbein.helpers.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import ptv.bein.us.AppDriver;
import ptv.bein.us.OnStandInServer;
import ptv.bein.us.R;

/**
 * The registration form has no checks of its own: the platform refuses the account and the form
 * shows the message of the code it answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest extends OnStandInServer {

    @Test
    public void refusedFormsShowTheCodesMessage() throws Exception {
        // The form is only built after this wait, so it can reach the platform whose URL the init
        // holds.
        Robolectric.buildActivity(SplashActivity.class).setup(); // fetches the init (the platform's URL)
        AppDriver.until(0, () -> PrefsHelper.getInit(RuntimeEnvironment.getApplication()) != null);
        // Stored before any form is built; every submission below goes out with this provider id
        // and user id.
        PrefsHelper.saveUsaProviderId(RuntimeEnvironment.getApplication(), "StandInSatellite");
        PrefsHelper.saveUsaUserId(RuntimeEnvironment.getApplication(), "sat-ray");
        Activity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();

        // An empty user name is refused with the generic creation message.
        assertEquals("The account could not be created.", submit(form, "", "ray@example.com", "ray@example.com", true));
        // An address with no "@" gets the invalid-email message.
        assertEquals("This email address is not valid.", submit(form, "ray", "ray-at-example", "ray-at-example", true));
        assertEquals("This email address is already used.", submit(form, "ray", "viewer@example.com", "viewer@example.com", true));
        // Null means no toast appeared and the form finished with RESULT_OK.
        assertEquals(null, submit(form, "ray", "ray@example.com", "ray@example.com", true));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());

        // The name and email are new here; only the stored provider and user ids repeat those of
        // the account just made.
        Activity again = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        assertEquals("An unknown error occurred during registration.", submit(again, "ray2", "ray2@example.com", "ray2@example.com", true));
    }

    /** Fills and sends the form; returns the toast it shows, or null when it closes. */
    private static String submit(final Activity form, final String name, final String email, final String confirm,
            final boolean terms) throws Exception {
        // Without this reset, a toast left from an earlier submission would satisfy the wait below
        // at once and be returned as this submission's answer.
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.userName)).setText(name);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        ((EditText) form.findViewById(R.id.confirm_email)).setText(confirm);
        ((CheckBox) form.findViewById(R.id.check_box_terms)).setChecked(terms);
        form.findViewById(R.id.btn_login).performClick();
        // Both outcomes end the wait: a refusal shows a toast, and a success finishes the form
        // without one.
        AppDriver.until(0, () -> ShadowToast.getTextOfLatestToast() != null || form.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }
}
