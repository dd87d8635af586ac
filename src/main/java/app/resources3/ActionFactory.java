/*
 * Dagger factory for Action: one shared factory instance, and a new Action from each get or create
 * call.
 */
package app.resources3;

import dagger.internal.Factory;

public final class ActionFactory implements Factory<Action> {
    /**
     * The holder class loads only on first getInstance, so the singleton is created lazily and
     * once.
     */
    private abstract static class InstanceHolder {
        static final ActionFactory instance = new ActionFactory();
    }

    public static ActionFactory getInstance() {
        return InstanceHolder.instance;
    }

    public static Action create() {
        return new Action();
    }

    @Override
    public Action get() {
        return create();
    }
}
