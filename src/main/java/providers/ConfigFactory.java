/*
 * Builds a Config from two Limits, each pulled from its own Provider every time get is called.
 */
package providers;

import provider.Provider;

import factory.Factory;

public final class ConfigFactory implements Factory {
    private final Provider firstProvider;
    private final Provider secondProvider;

    public ConfigFactory(Provider firstProvider, Provider secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static ConfigFactory create(Provider firstProvider, Provider secondProvider) {
        return new ConfigFactory(firstProvider, secondProvider);
    }

    /**
     * Order matters: first becomes Config's first constructor argument and second its second.
     */
    public static Config createWithPair(Limits first, Limits second) {
        return new Config(first, second);
    }

    @Override
    public Config get() {
        // Each call asks both providers again and returns a new Config; a provider that returns
        // something other than Limits fails at the cast.
        return createWithPair((Limits) this.firstProvider.get(),(Limits)this.secondProvider.get());
    }
}
