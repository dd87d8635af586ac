/*
 * Supplies BillingLifecycleObserver by passing an AllerenCallController and a LifecycleHandler to
 * AppModule.createAppCore, which constructs a new observer from them. The factory holds the module
 * plus two raw providers and resolves them only when get() runs. The static provideAppCore holds
 * the module call, so it can be used without a factory instance.
 */
package app.di2;

import app.lifecycle.LifecycleHandler;
import com.alleren.base.core.app.BillingLifecycleObserver;
import com.alleren.base.telephony.AllerenCallController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppCoreFactory implements Factory {
  private final AppModule module;

  private final Provider callControllerProvider;

  private final Provider lifecycleHandlerProvider;

  private AppCoreFactory(
      AppModule module,
      Provider callControllerProvider,
      Provider lifecycleHandlerProvider) {
    this.module = module;
    this.callControllerProvider = callControllerProvider;
    this.lifecycleHandlerProvider = lifecycleHandlerProvider;
  }

  @Override
  public BillingLifecycleObserver get() {
    // Java evaluates arguments left to right, so the call-controller provider is queried before
    // the lifecycle-handler provider. A wrong type from either one throws ClassCastException here.
    return provideAppCore(
        module, (AllerenCallController) callControllerProvider.get(), (LifecycleHandler) lifecycleHandlerProvider.get());
  }

  public static AppCoreFactory create(
      AppModule module,
      Provider callControllerProvider,
      Provider lifecycleHandlerProvider) {
    return new AppCoreFactory(module, callControllerProvider, lifecycleHandlerProvider);
  }

  public static BillingLifecycleObserver provideAppCore(
      AppModule instance,
      AllerenCallController callController,
      LifecycleHandler lifecycleHandler) {
    // Both dependencies go straight to the module method, and the result passes through Preconditions.checkNotNullFromProvides.
    return (BillingLifecycleObserver) Preconditions.checkNotNullFromProvides(instance.createAppCore(callController, lifecycleHandler));
  }
}
