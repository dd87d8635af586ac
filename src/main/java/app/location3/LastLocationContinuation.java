/*
 * Copies the outcome of a finished task into a stored TaskCompletionSource: a successful result is
 * cast to Location, and a failure passes its exception on.
 */
package app.location3;

import android.location.Location;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

final class LastLocationContinuation implements Continuation {
    private final TaskCompletionSource completionSource;

    LastLocationContinuation(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    @Override
    public final Object then(Task task) {
        // The trySet calls leave the source unchanged if it was already completed elsewhere; then
        // returns null in every case.
        if (task.isSuccessful()) {
            completionSource.trySetResult((Location) task.getResult());
        } else {
            Exception exception = task.getException();
            // If the task failed without an exception, as a canceled task does, requireNonNull
            // throws NullPointerException.
            Objects.requireNonNull(exception);
            completionSource.trySetException(exception);
        }
        return null;
    }
}
