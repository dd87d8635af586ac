/*
 * Dagger factory for WindowSettings. get() draws a Window from its provider on each call, passes
 * it to ResourceModule.provideWindowSettings, and returns the result after passing it through
 * Preconditions.f and casting.
 */
package app.resources3;

import android.view.Window;

import app.settings.WindowSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WindowFactoryProvider implements Factory<WindowSettings> {
    private final ResourceModule module;
    private final Provider<Window> windowProvider;

    public WindowFactoryProvider(ResourceModule module, Provider<Window> windowProvider) {
        this.module = module;
        this.windowProvider = windowProvider;
    }

    /**
     * Takes a raw Provider, so its element type is not checked here; it must yield a Window.
     */
    public static WindowFactoryProvider create(ResourceModule module, Provider windowProvider) {
        return new WindowFactoryProvider(module, windowProvider);
    }

    public static WindowSettings provideWindow(ResourceModule module, Window window) {
        // Static, so settings can be built from a module and a Window without a factory instance.
        return (WindowSettings) Preconditions.f(module.provideWindowSettings(window));
    }


    @Override
    public WindowSettings get() {
        return provideWindow(this.module, this.windowProvider.get());
    }
}
