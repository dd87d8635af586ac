/*
 * Shared factory whose get returns a new DispatchersProvider on every call. The holder class
 * creates the singleton factory lazily, when getInstance is first called.
 */
package app.analytics3;

import dagger.internal.Factory;

public final class DispatchersProviderFactory implements Factory {

    public static DispatchersProviderFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static DispatchersProvider createDispatchersProvider() {
        return new DispatchersProvider();
    }

    @Override
    public DispatchersProvider get() {
        return createDispatchersProvider();
    }

    private abstract static class InstanceHolder {
        static final DispatchersProviderFactory INSTANCE = new DispatchersProviderFactory();
    }
}
