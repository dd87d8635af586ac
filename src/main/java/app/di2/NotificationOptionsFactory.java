/*
 * Produces a NotificationStore through AppModule.createSupportRepo, which takes five dependencies:
 * SharedPreferences, AccountManager, AppOptions, DiagnosticsRunner and DispatchersProvider. The
 * factory keeps one provider per dependency and resolves all five in that order on every get(). It
 * passes them with the module to the static provide method, which rejects a null store.
 */
package app.di2;

import android.content.SharedPreferences;

import com.alleren.base.core.platform.notifications.AppOptions;
import com.alleren.base.repository.AccountManager;
import com.alleren.base.settings.support.diagnostics.DiagnosticsRunner;

import app.analytics3.DispatchersProvider;
import dagger.internal.Provider;
import dagger.internal.Preconditions;
import helpdesk.NotificationStore;

public final class NotificationOptionsFactory
  implements Provider
{
  private final AppModule module;
  private final Provider preferencesProvider;
  private final Provider managerProvider;
  /**
   * Must yield AppOptions, the third argument, even though the optionsProvider fields of other
   * factories carry different types.
   */
  private final Provider optionsProvider;
  private final Provider diagnosticsProvider;
  /**
   * Must yield a DispatchersProvider, the last argument to createSupportRepo.
   */
  private final Provider schedulerProvider;

  private NotificationOptionsFactory(AppModule paramAppModule, Provider paramFactory, Provider paramFactory1, Provider paramFactory2, Provider paramFactory3, Provider paramFactory4)
  {
    module = paramAppModule;
    preferencesProvider = paramFactory;
    managerProvider = paramFactory1;
    optionsProvider = paramFactory2;
    diagnosticsProvider = paramFactory3;
    schedulerProvider = paramFactory4;
  }

  public static NotificationOptionsFactory create(AppModule paramAppModule, Provider paramFactory, Provider paramFactory1, Provider paramFactory2, Provider paramFactory3, Provider paramFactory4)
  {
    return new NotificationOptionsFactory(paramAppModule, paramFactory, paramFactory1, paramFactory2, paramFactory3, paramFactory4);
  }

  public static NotificationStore provideNotificationOptions(AppModule paramAppModule, SharedPreferences paramSharedPreferences, AccountManager paramAccountManager, AppOptions paramAppOptions, DiagnosticsRunner paramDiagnosticsRunner, DispatchersProvider paramDispatchersProvider)
  {
    return (NotificationStore)Preconditions.checkNotNull(paramAppModule.createSupportRepo(paramSharedPreferences, paramAccountManager, paramAppOptions, paramDiagnosticsRunner, paramDispatchersProvider));
  }

  @Override
  public NotificationStore get()
  {
    // The casts check each binding at runtime: a provider bound to the wrong type throws
    // ClassCastException here, not when the graph is wired.
    return provideNotificationOptions(module, (SharedPreferences)preferencesProvider.get(), (AccountManager)managerProvider.get(), (AppOptions)optionsProvider.get(), (DiagnosticsRunner)diagnosticsProvider.get(), (DispatchersProvider)schedulerProvider.get());
  }
}
