/*
 * Callback that is invoked to start a match.
 */
package com.galvimex.andbein.abstracts;

public interface StartMatchListener {

    void startMath();
}
