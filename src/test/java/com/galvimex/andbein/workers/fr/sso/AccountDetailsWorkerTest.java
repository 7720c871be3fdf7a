/*
 * Parses an account-details answer with AccountDetailsWorker.parseJson and checks the
 * AccountDetails under "result". Parsing also saves the login as the username and saves the email
 * in PrefsHelper. The parsed object is then sent through a Parcel, once with all its fields and
 * once with only a login, to check that the optional address and the dates come back unchanged.
 */
package com.galvimex.andbein.workers.fr.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import com.galvimex.andbein.bo.ssofr.AccountDetails;
import com.galvimex.andbein.helpers.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account answer: the profile shown in the settings, its login and email kept, a profile without address or dates. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsWorkerTest {

    @Test
    public void parsesTheProfile() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle full = new AccountDetailsWorker(context).parseJson("{\"result\":true,\"accountDetails\":{\"login\":\"alexv\","
                + "\"firstName\":\"alex\",\"lastName\":\"Viewer\",\"email\":\"viewer@example.com\",\"createdOn\":1700000000,"
                + "\"address\":{\"city\":\"Springfield\",\"country\":\"US\"}}}", new Bundle());
        AccountDetails details = full.getParcelable("result");
        // getName gives the login here, not the first or last name from the JSON.
        assertEquals("alexv", details.getName());
        // Parsing alone writes to preferences; no request was sent.
        assertEquals("alexv", PrefsHelper.getUsername(context));
        assertEquals("viewer@example.com", PrefsHelper.getEmail(context));

        Parcel parcel = Parcel.obtain();
        details.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AccountDetails copy = AccountDetails.CREATOR.createFromParcel(parcel);
        // createdOn keeps the integer value from the JSON, 1700000000, after the parcel round
        // trip.
        assertEquals(1700000000, copy.createdOn);
        assertEquals("Springfield", copy.address.city);
        assertEquals("alexv", copy.login);

        // This profile has only a login: there is no address and there are no dates.
        AccountDetails bare = new AccountDetailsWorker(context).parseJson("{\"result\":true,\"accountDetails\":{\"login\":\"x\"}}",
                new Bundle()).getParcelable("result");
        assertNull(bare.address);
        // A date missing from the JSON is read as -1, not 0.
        assertEquals(-1, bare.lastUsedOn);
        parcel = Parcel.obtain();
        bare.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // A null address has to come back as null, so the writer and CREATOR must mark its absence
        // the same way.
        assertNull(AccountDetails.CREATOR.createFromParcel(parcel).address);
    }
}
