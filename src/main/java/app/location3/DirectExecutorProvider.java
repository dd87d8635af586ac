/*
 * Exposes the shared DirectExecutor instance through a single static accessor.
 */
package app.location3;

import java.util.concurrent.Executor;

public abstract class DirectExecutorProvider {
    public static Executor directExecutor() {
        return DirectExecutor.INSTANCE;
    }
}
