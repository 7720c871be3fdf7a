/*
 * Receives each incoming channel message as a JSON object.
 */
package com.galvimex.fayemanager;

import org.json.JSONObject;

public interface FAYEMessageInterface {
    void onMessage(String channel, JSONObject json);
}
