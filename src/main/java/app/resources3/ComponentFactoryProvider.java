/*
 * Dagger factory for ConfiguredComponent. get() draws a ComponentConfig from its provider on each
 * call, passes it to ResourceModule.provideComponent, and returns the result after passing it
 * through Preconditions.f and casting.
 */
package app.resources3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.components.ComponentConfig;
import app.components.ConfiguredComponent;

public final class ComponentFactoryProvider implements Factory<ConfiguredComponent> {
    private final ResourceModule module;
    private final Provider<ComponentConfig> configProvider;

    public ComponentFactoryProvider(ResourceModule module, Provider<ComponentConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    /**
     * Takes a raw Provider, so its element type is not checked here; it must yield
     * ComponentConfig, or get() fails on the cast.
     */
    public static ComponentFactoryProvider create(ResourceModule module, Provider configProvider) {
        return new ComponentFactoryProvider(module, configProvider);
    }

    public static ConfiguredComponent provideComponent(ResourceModule module, ComponentConfig config) {
        // Static, so callers can build the component from a module and config without a factory
        // instance.
        return (ConfiguredComponent) Preconditions.f(module.provideComponent(config));
    }


    @Override
    public ConfiguredComponent get() {
        return provideComponent(this.module, this.configProvider.get());
    }
}
