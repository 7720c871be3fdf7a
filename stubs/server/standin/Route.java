package standin;

/** Stand-in server: answers one request. */
public interface Route {

    Response handle(Request request) throws Exception;
}
