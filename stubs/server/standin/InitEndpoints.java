package standin;

/**
 * Stand-in server: the app's init settings ({@code GetInitWorker.URL} and {@code URL_TEST}), as
 * {@code {"settings":{...}}}: the sports and leagues of the ribbon menu, the region platforms,
 * and base URLs on {@code .example} hosts (reached here through {@link StandInHosts}).
 */
final class InitEndpoints implements Endpoints {

    @Override
    public void register(final StandInServer server) {
        final Route init = request -> Response.text(200, "application/json; charset=utf-8", StandInServer.data("init.json"));
        server.route("settings-cdn.example/settings/", init);
        server.route("test-files.example/bein_init.json", init);
    }
}
