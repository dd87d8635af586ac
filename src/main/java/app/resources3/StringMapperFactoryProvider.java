/*
 * Dagger factory for StringMapper. get() draws a fresh Action from its provider on each call,
 * passes it to ResourceModule.provideStringMapper, and returns the result after passing it through
 * Preconditions.f and casting.
 */
package app.resources3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StringMapperFactoryProvider implements Factory<StringMapper> {
    private final ResourceModule module;
    private final Provider<Action> actionProvider;

    public StringMapperFactoryProvider(ResourceModule module, Provider<Action> actionProvider) {
        this.module = module;
        this.actionProvider = actionProvider;
    }

    /**
     * Takes a raw Provider, so its element type is not checked here; it must yield Action.
     */
    public static StringMapperFactoryProvider create(ResourceModule module, Provider actionProvider) {
        return new StringMapperFactoryProvider(module, actionProvider);
    }

    public static StringMapper provideStringMapper(ResourceModule module, Action action) {
        // Static, so a mapper can be built from a module and an Action without a factory instance.
        return (StringMapper) Preconditions.f(module.provideStringMapper(action));

    }

    @Override
    public StringMapper get() {
        return provideStringMapper(this.module, this.actionProvider.get());
    }
}
