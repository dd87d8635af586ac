/*
 * Supplies a Set from LockScreenState.provideSet() passed through h_2.f, either statically or
 * through the d_2 get method.
 */
package app.resources2;

import java.util.Set;

import sz.d_2;
import sz.h_2;

public final class SetProvider implements d_2 {
    @Override
    public Set get() {
        return provideSet();
    }

    public static Set provideSet() {
        return (Set) h_2.f(LockScreenState.provideSet());
    }

    public static SetProvider getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class loads on the first getInstance call, creating the one shared instance
     * lazily.
     */
    private static abstract class Holder {
        static final SetProvider INSTANCE = new SetProvider();
    }
}
