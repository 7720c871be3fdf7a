package standin;

/** Stand-in server: a group of routes for one outside service. */
public interface Endpoints {

    void register(StandInServer server);
}
