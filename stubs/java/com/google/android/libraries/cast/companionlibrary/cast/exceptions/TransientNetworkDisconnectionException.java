// Stand-in for the Cast Companion Library (TransientNetworkDisconnectionException): thrown when the link
// to the cast device is momentarily lost.
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

public class TransientNetworkDisconnectionException extends Exception {

    public TransientNetworkDisconnectionException() {
        super("Connection to the cast device is suspended");
    }
}
