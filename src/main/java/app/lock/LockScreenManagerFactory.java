package app.lock;

import sz.d_2;
import sz.i_2;

/**
 * Injection factory: every get() asks the provider for a manager and wraps it in a new receiver,
 * so receivers are not shared.
 */
public final class LockScreenManagerFactory implements d_2 {
    private final i_2 provider;

    private LockScreenManagerFactory(i_2 provider) {
        this.provider = provider;
    }

    public static LockScreenManagerFactory create(i_2 provider) {
        return new LockScreenManagerFactory(provider);
    }

    public static LockScreenReceiver newInstance(LockScreenManager lockScreenManager) {
        return new LockScreenReceiver(lockScreenManager);
    }

    @Override
    public LockScreenReceiver get() {
        // The cast assumes the provider yields a LockScreenManager; any other type fails here with
        // ClassCastException.
        return newInstance((LockScreenManager) provider.get());
    }
}
