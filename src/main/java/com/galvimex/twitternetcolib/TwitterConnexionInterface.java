package com.galvimex.twitternetcolib;

/**
 * Implemented by the screens that host the Twitter fragments: the fragments ask them to sign in and
 * tell them when the signed-in accounts change.
 */
public interface TwitterConnexionInterface {

    void startAuthentication();

    void accountChanged();

    void accountsRemoved();
}
