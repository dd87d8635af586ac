/*
 * Supplies Helper by passing a Context and a DispatchersProvider to AppModule.createHelper, which
 * wraps them with a new HelperConfig. The module and both raw providers are stored at create.
 * get() resolves the two values on demand, and the static provideHelper makes the module call and
 * applies the null check.
 */
package app.di2;

import android.content.Context;

import app.analytics3.DispatchersProvider;
import app.analytics4.Helper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HelperFactory implements Factory {
  private final AppModule module;

  private final Provider contextProvider;

  private final Provider dispatchersProvider;

  private HelperFactory(
      AppModule module,
      Provider contextProvider,
      Provider dispatchersProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public Helper get() {
    return provideHelper(module, (Context) contextProvider.get(), (DispatchersProvider) dispatchersProvider.get());
  }

  public static HelperFactory create(
      AppModule module,
      Provider contextProvider,
      Provider dispatchersProvider) {
    return new HelperFactory(module, contextProvider, dispatchersProvider);
  }

  public static Helper provideHelper(
      AppModule instance,
      Context context,
      DispatchersProvider dispatchersProvider) {
    // createHelper constructs a new Helper and HelperConfig each time, so every call here yields a
    // separate instance.
    return (Helper) Preconditions.checkNotNullFromProvides(instance.createHelper(context, dispatchersProvider));
  }
}
