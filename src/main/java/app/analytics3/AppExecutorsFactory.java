/*
 * Shared factory whose get builds a new AppExecutors, with new thread pools, on every call.
 * InstanceHolder creates the singleton lazily on the first getInstance call.
 */
package app.analytics3;

import dagger.internal.Factory;

public final class AppExecutorsFactory implements Factory {

    public static AppExecutorsFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static AppExecutors createAppExecutors() {
        return new AppExecutors();
    }

    @Override
    public AppExecutors get() {
        return createAppExecutors();
    }

    private abstract static class InstanceHolder {
        static final AppExecutorsFactory INSTANCE = new AppExecutorsFactory();
    }
}
