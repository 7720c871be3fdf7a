package standin;

/**
 * Stand-in setting, not part of the app: when the system property {@code standin.url} is set
 * (for instance to {@code http://127.0.0.1:8080}), every outside host that the app and its
 * libraries name is reached on this machine's stand-in server instead, the original host kept
 * as the first path segment: {@code https://time.akamai.com/x?y} becomes
 * {@code http://127.0.0.1:8080/time.akamai.com/x?y}. Unset, URLs are left as they are.
 */
public final class StandInHosts {

    public static final String PROPERTY = "standin.url";

    private StandInHosts() {
    }

    public static String rewrite(final String url) {
        final String base = System.getProperty(PROPERTY);
        if (base == null || url == null || url.startsWith(base)) {
            return url;
        }
        final int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        return base + "/" + url.substring(scheme + 3);
    }
}
