package app.di2;

import android.content.Context;

import app.analytics3.DispatchersProvider;
import app.analytics4.Helper;

import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies Helper through AppModule.createHelper, resolving the context and dispatchers on each
 * get().
 */
public final class HelperFactory implements d_2 {
  private final AppModule module;

  private final i_2 contextProvider;

  private final i_2 dispatchersProvider;

  private HelperFactory(
      AppModule module,
      i_2 contextProvider,
      i_2 dispatchersProvider) {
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
      i_2 contextProvider,
      i_2 dispatchersProvider) {
    return new HelperFactory(module, contextProvider, dispatchersProvider);
  }

  public static Helper provideHelper(
      AppModule instance,
      Context context,
      DispatchersProvider dispatchersProvider) {
    // createHelper always builds a new HelperConfig, so no config comes from the graph.
    return (Helper) h_2.f(instance.createHelper(context, dispatchersProvider));
  }
}
