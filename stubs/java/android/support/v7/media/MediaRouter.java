// Stand-in for the support mediarouter-v7 library (MediaRouter): only its RouteInfo, the cast device a
// route leads to. The stand-in finds no device, so no route is ever made.
package android.support.v7.media;

public final class MediaRouter {

    private MediaRouter() {
    }

    public static class RouteInfo {

        private final String mName;

        RouteInfo(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        @Override
        public String toString() {
            return "RouteInfo{ name=" + mName + " }";
        }
    }
}
