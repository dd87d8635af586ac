package app.analytics3;

import sz.d_2;

/**
 * Returns a new AppExecutors, and so new thread pools, on every get call.
 */
public final class AppExecutorsFactory implements d_2 {

    /**
     * Shared factory, created lazily the first time the holder class loads.
     */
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
