/*
 * Polls a condition while moving the main looper's clock on, so that both delayed main-thread work
 * and results posted from background threads get to run.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import org.jspecify.annotations.NonNull;

/**
 * Runs the main looper, its clock moving on, until a condition holds while the app's background threads work
 * (up to thirty seconds); the test fails if it never does.
 */
public final class Wait {
    private Wait() {
    }

    public static void until(String what, BooleanSupplier done) throws InterruptedException {
        // true becomes Boolean.TRUE and false becomes null, so forValue keeps polling until the
        // condition holds.
        forValue(what, () -> done.getAsBoolean() ? Boolean.TRUE : null);
    }

    /** The first non-null answer of {@code get} (non-null for Kotlin too). */
    public static <T> @NonNull T forValue(String what, Supplier<T> get) throws InterruptedException {
        // 600 rounds of 50 ms of looper time plus 50 ms of real sleep make thirty seconds of each.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Read after idling, so work the looper has just run is seen in the same round.
            T value = get.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
