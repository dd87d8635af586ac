/*
 * Service contract: acquire dependencies first, with optional start and stop hooks.
 */
package cz.dorvezo.ali.sm;

public interface ServiceBase<Base extends ServiceBase<Base>> {
    void acquireDependencies(ServiceResolver<Base> serviceResolver);

    default void onServiceStarted() { }

    default void onServiceStopped() { }
}
