// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service answered by the stand-in server.
package com.facebook.model;

import org.json.JSONObject;

/** A Facebook user as the Graph API describes it. */
public interface GraphUser {

    String getId();

    String getFirstName();

    String getLastName();

    String getUsername();

    JSONObject getInnerJSONObject();
}
