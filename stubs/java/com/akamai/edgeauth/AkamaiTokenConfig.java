// Stand-in for the Akamai EdgeAuth token library (AkamaiTokenConfig): the settings a token is made from.
package com.akamai.edgeauth;

public class AkamaiTokenConfig {

    /** Shared secret, as hex. */
    String key;
    boolean earlyURLEncoding;
    String acl;
    /** Seconds the token stays valid. */
    long window;
    /** Seconds added to this device's clock to get the server's time. */
    long timeOffset;

    public void setKey(String key) {
        this.key = key;
    }

    public void setEarlyURLEncoding(boolean earlyURLEncoding) {
        this.earlyURLEncoding = earlyURLEncoding;
    }

    public void setAcl(String acl) {
        this.acl = acl;
    }

    public void setWindow(long window) {
        this.window = window;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }
}
