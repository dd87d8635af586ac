/*
 * Launches the app as Launch.launch does, then prints the class of the screen reached and each of
 * its visible texts, and saves a screenshot. Native graphics mode makes Robolectric draw real
 * pixels, so the PNG shows the screen.
 */
package start;

import android.app.Activity;
import java.io.File;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import server.StandInServer;

/**
 * The program's start (README: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false): the manifest's launcher under Robolectric, with the real
 * Application and its component, against the stand-in server; prints the screen reached and its texts and saves a
 * screenshot as app/target/start.png. Surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DeviceApp.class)
public class Start {
    private static StandInServer server;
    /**
     * The rule starts the server before the launch, so the app's calls during launch have
     * somewhere to go.
     */
    @ClassRule public static final Server rule = new Server(s -> server = s);

    @Test
    public void start() throws Exception {
        Activity screen = Launch.launch();
        // A relative path, so the file lands under the working directory the test runs in.
        File shot = new File("target/start.png");
        Launch.screenshot(screen, shot);
        System.out.println("Screen reached: " + screen.getClass().getName());
        for (String text : Launch.texts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + shot.getAbsolutePath());
    }
}
