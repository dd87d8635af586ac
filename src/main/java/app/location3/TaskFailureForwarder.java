/*
 * Completion listener that copies only a failure into the stored TaskCompletionSource; on success
 * it does nothing, so the source must be completed some other way.
 */
package app.location3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

final class TaskFailureForwarder implements OnCompleteListener {
    private final TaskCompletionSource completionSource;

    TaskFailureForwarder(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            // A failed task with no exception, as when canceled, makes requireNonNull throw
            // NullPointerException. trySetException leaves an already completed source unchanged.
            Objects.requireNonNull(exception);
            completionSource.trySetException(exception);
        }
    }
}
