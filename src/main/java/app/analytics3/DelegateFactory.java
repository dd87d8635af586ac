package app.analytics3;

import dagger.internal.Factory;

/**
 * Returns a new DispatchersProvider on each get call.
 */
public final class DelegateFactory implements Factory {

    public static DelegateFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static DispatchersProvider createDelegate() {
        return new DispatchersProvider();
    }

    @Override
    public DispatchersProvider get() {
        return createDelegate();
    }

    private abstract static class InstanceHolder {
        static final DelegateFactory INSTANCE = new DelegateFactory();
    }
}
