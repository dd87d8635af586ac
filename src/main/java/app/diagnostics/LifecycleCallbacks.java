/*
 * Start and stop hooks that take no arguments and return nothing.
 */
package app.diagnostics;

public interface LifecycleCallbacks {

    void onStart();

    void onStop();
}
