/*
 * Callback that a manager runs once its server connection is ready.
 */
package com.galvimex.fayemanager;

public interface FAYEConnectInterface {
    public void onConnected();
}
