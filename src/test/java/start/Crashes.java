/*
 * Puts a recording handler in front of whatever default uncaught-exception handler is already set,
 * so tests can see crashes while the earlier handler still runs.
 */
package start;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The uncaught exceptions of the app's threads from now on, each still handed on to the handler set before it. */
public final class Crashes {
    private Crashes() {
    }

    /** Starts recording; the list fills as threads die (the app's handler, ending in DeviceApp's, still gets each). */
    public static List<Throwable> record() {
        // Copy-on-write because dying threads add to the list while the test thread reads it.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            crashes.add(e);
            // The earlier handler runs after the crash is recorded; when there is none, the crash
            // is only recorded.
            if (before != null) before.uncaughtException(thread, e);
        });
        return crashes;
    }
}
