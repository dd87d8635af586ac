package jobs.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, while the app's background threads work (up to thirty seconds). */
final class Wait {
    private Wait() {
    }

    static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The started activity of this class, skipping the others started before it; null if none was. */
    static Intent started(Class<?> activity) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !activity.getName().equals(next.getComponent().getClassName()));
        return next;
    }
}
