package ptv.bein.us;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.StandInServer;

/** Base of the test classes that run on the stand-in server: one server for each class. */
public abstract class OnStandInServer {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
