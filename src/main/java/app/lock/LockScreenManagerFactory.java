/*
 * Dagger factory for LockScreenReceiver. create stores a provider, and get takes a
 * LockScreenManager from it and passes it to newInstance, which calls the receiver's constructor.
 */
package app.lock;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LockScreenManagerFactory implements Factory {
    private final Provider provider;

    private LockScreenManagerFactory(Provider provider) {
        this.provider = provider;
    }

    public static LockScreenManagerFactory create(Provider provider) {
        return new LockScreenManagerFactory(provider);
    }

    public static LockScreenReceiver newInstance(LockScreenManager lockScreenManager) {
        return new LockScreenReceiver(lockScreenManager);
    }

    @Override
    public LockScreenReceiver get() {
        return newInstance((LockScreenManager) provider.get());
    }
}
