// Stand-in for the Cast Companion Library (NoConnectionException): thrown when a call needs a cast
// device connection and there is none.
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

public class NoConnectionException extends Exception {

    public NoConnectionException() {
        super("Not connected to a cast device");
    }
}
