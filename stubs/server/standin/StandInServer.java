package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in server, not part of the app: one HTTP server on a loopback port that answers, from the
 * small data set its endpoint groups hold, what the app's outside hosts would. The request layer
 * reaches it through {@link StandInHosts} (the {@code standin.url} property that {@link #start()}
 * sets): a request arrives as {@code /<host>/<path>?<query>}.
 */
public final class StandInServer {

    /** The endpoint groups; each adds its routes in {@link Endpoints#register(StandInServer)}. */
    private static final Endpoints[] GROUPS = {
            new InitEndpoints(),
            new TwitterEndpoints(),
            new PushEndpoints(),
            new AdobePassEndpoints(),
            new FayeEndpoints(),
            new AkamaiEndpoints(),
            new SsoEndpoints(),
            new SmileEndpoints(),
            new EpgEndpoints(),
            new OptaEndpoints(),
            new PipelineEndpoints(),
            new GameConnectEndpoints(),
            new FacebookEndpoints(),
    };

    private final List<String> prefixes = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    /** Starts a server on a free loopback port and points the app's hosts at it. */
    public static StandInServer start() throws IOException {
        return start(0);
    }

    public static StandInServer start(final int port) throws IOException {
        final StandInServer standIn = new StandInServer();
        for (Endpoints group : GROUPS) {
            group.register(standIn);
        }
        standIn.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        standIn.server.createContext("/", standIn::handle);
        standIn.server.setExecutor(Executors.newCachedThreadPool());
        standIn.server.start();
        System.setProperty(StandInHosts.PROPERTY, standIn.url());
        return standIn;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty(StandInHosts.PROPERTY);
        server.stop(0);
    }

    /**
     * Adds a route for every request whose {@code host/path} starts with {@code hostAndPath}
     * (for instance {@code "settings-cdn.example/settings/"}); the longest matching prefix wins.
     */
    public void route(final String hostAndPath, final Route route) {
        prefixes.add(hostAndPath);
        routes.add(route);
    }

    private void handle(final HttpExchange exchange) throws IOException {
        Response response;
        try {
            final Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI(),
                    exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
            final String target = request.host + request.path;
            int best = -1;
            for (int i = 0; i < prefixes.size(); i++) {
                if (target.startsWith(prefixes.get(i))
                        && (best < 0 || prefixes.get(i).length() > prefixes.get(best).length())) {
                    best = i;
                }
            }
            response = best < 0 ? Response.status(404, "no stand-in for " + target) : routes.get(best).handle(request);
        } catch (Exception e) {
            response = Response.status(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        for (String[] header : response.headers) {
            exchange.getResponseHeaders().add(header[0], header[1]);
        }
        final byte[] body = response.body;
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /** Reads a data file of the stand-in's data set (stubs/server/standin/data/NAME) as text. */
    public static String data(final String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("data/" + name)) {
            if (in == null) {
                throw new IOException("no stand-in data " + name);
            }
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }
}
