/*
 * Exposes the Context held by AppModule. It reads module.getContext() on every get() and throws
 * NullPointerException if the result is null.
 */
package app.di2;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  private ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  // This is the only way to build the factory, since the constructor is private; no context is
  // read until get() runs.
  public static ContextFactory create(AppModule module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.getContext());
  }
}
