// Stand-in for the Dailymotion Cloud CloudKey client (CloudKey): its CDN base URL and the security
// level that adds no restriction to a signed URL.
package net.dmcloud.cloudkey;

public class CloudKey {

    public static final String CDN_URL = "http://cdn.dmcloud.net";

    public static final int SECLEVEL_NONE = 0;
}
