/*
 * Checks the form helpers used by register and profile screens: each returns -1 for a valid input,
 * or one of NSAPIHelper's error constants. It also checks the escaping of a display name.
 */
package com.galvimex.andlivegaming.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The register and profile form checks. */
@RunWith(RobolectricTestRunner.class)
public class NSAPIHelperTest {

    @Test
    public void emailNicknameAndPasswordChecks() {
        // -1 means no error was found.
        assertEquals(-1, NSAPIHelper.checkEmail("ana@gameconnect.example"));
        assertEquals(NSAPIHelper.ERR_MAIL_FORMAT, NSAPIHelper.checkEmail("ana@"));
        // An empty email gets the same format error as a malformed one.
        assertEquals(NSAPIHelper.ERR_MAIL_FORMAT, NSAPIHelper.checkEmail(""));

        assertEquals(-1, NSAPIHelper.checkLogin("Ana2"));
        // "Ana" is refused and "Ana2" accepted; a login with a space is refused too.
        assertEquals(NSAPIHelper.ERR_USERNAME_FORMAT, NSAPIHelper.checkLogin("Ana"));
        assertEquals(NSAPIHelper.ERR_USERNAME_FORMAT, NSAPIHelper.checkLogin("Ana 22"));

        assertEquals(-1, NSAPIHelper.checkPassword("secret1", "secret1"));
        // Different passwords are reported as not equal before any format check.
        assertEquals(NSAPIHelper.ERR_PWD_NOT_EQUAL, NSAPIHelper.checkPassword("secret1", "secret2"));
        // Two equal passwords can still fail the format check.
        assertEquals(NSAPIHelper.ERR_PWD_FORMAT, NSAPIHelper.checkPassword("abc", "abc"));

        // Accents are removed, letters are lowercased and the space becomes a dot.
        assertEquals("jose.maria", NSAPIHelper.escapeSpecialCharacters("José María"));
    }
}
