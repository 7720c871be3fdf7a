// Stand-in for the DataDroid fork (com.foxykeep.datadroid): what the application does when the user's session ends.
package com.foxykeep.datadroid.cookies;

/** Implemented by the Application: ends the user's session (its cookies included). */
public interface LogoutInterface {

    void userLoggedOut();
}
