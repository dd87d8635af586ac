package app.di2;

import app.lifecycle.LifecycleHandler;
import com.alleren.base.core.app.BillingLifecycleObserver;
import com.alleren.base.telephony.AllerenCallController;

import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies BillingLifecycleObserver through AppModule.createAppCore, resolving the call controller
 * and lifecycle handler on each get().
 */
public final class AppCoreFactory implements d_2 {
  private final AppModule module;

  private final i_2 callControllerProvider;

  private final i_2 lifecycleHandlerProvider;

  private AppCoreFactory(
      AppModule module,
      i_2 callControllerProvider,
      i_2 lifecycleHandlerProvider) {
    this.module = module;
    this.callControllerProvider = callControllerProvider;
    this.lifecycleHandlerProvider = lifecycleHandlerProvider;
  }

  @Override
  public BillingLifecycleObserver get() {
    return provideAppCore(
        module, (AllerenCallController) callControllerProvider.get(), (LifecycleHandler) lifecycleHandlerProvider.get());
  }

  public static AppCoreFactory create(
      AppModule module,
      i_2 callControllerProvider,
      i_2 lifecycleHandlerProvider) {
    return new AppCoreFactory(module, callControllerProvider, lifecycleHandlerProvider);
  }

  public static BillingLifecycleObserver provideAppCore(
      AppModule instance,
      AllerenCallController callController,
      LifecycleHandler lifecycleHandler) {
    // Both dependencies go straight to the module method, and the result passes through h_2.f.
    return (BillingLifecycleObserver) h_2.f(instance.createAppCore(callController, lifecycleHandler));
  }
}
