/*
 * Wraps StandInServer in a JUnit ExternalResource: before() starts a server and hands it to the
 * consumer, and after() stops it.
 */
package start;

import java.util.function.Consumer;
import org.junit.rules.ExternalResource;
import server.StandInServer;

/** A test class's stand-in server as a class rule: started before the class's tests (and its @BeforeClass), handed to the class, stopped after them. */
public final class Server extends ExternalResource {
    private final Consumer<StandInServer> started;
    private StandInServer server;

    public Server(Consumer<StandInServer> started) {
        this.started = started;
    }

    @Override
    protected void before() {
        server = StandInServer.start();
        // The consumer runs after the start, so it can both store and configure the server before
        // any test runs.
        started.accept(server);
    }

    @Override
    protected void after() {
        server.stop();
    }
}
