/*
 * Turns a ConnectionDetails into an asynchronous Task.
 */
package app.client;

import com.google.android.gms.tasks.Task;

public interface TaskOperation {
    Task submit(ConnectionDetails details);
}
