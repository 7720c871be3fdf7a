package standin;

/** Stand-in server: the app's init settings ({@code GetInitWorker.URL}). */
final class InitEndpoints implements Endpoints {

    @Override
    public void register(final StandInServer server) {
        server.route("settings-cdn.example/settings/", request -> Response.text(200,
                "application/json; charset=utf-8", StandInServer.data("init.json")));
    }
}
