package standin;

/**
 * Stand-in server: the Akamai time service ({@code time.akamai.com/}): this machine's clock, in
 * epoch seconds as plain text (the form GetAkamaiTime reads).
 */
final class AkamaiEndpoints implements Endpoints {

    @Override
    public void register(final StandInServer server) {
        server.route("time.akamai.com/", request -> Response.text(200, "text/plain",
                String.valueOf(System.currentTimeMillis() / 1000)).header("Cache-Control", "no-cache"));
    }
}
