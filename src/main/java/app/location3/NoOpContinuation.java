/*
 * Shared continuation that never reads its task and returns null, so a task chained with it
 * through continueWith completes with a null result whatever the source task's outcome.
 */
package app.location3;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class NoOpContinuation implements Continuation {
    static final NoOpContinuation INSTANCE = new NoOpContinuation();

    private NoOpContinuation() {
    }

    @Override
    public final Object then(Task task) {
        return null;
    }
}
