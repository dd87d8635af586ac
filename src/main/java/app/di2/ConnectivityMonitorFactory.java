/*
 * Yields an EmergencyDialer by calling AppModule.createSettingsUtil with a Context, an
 * AllerenSettings and an AnalyticsTracker. Each of the three is fetched from its own raw provider
 * on every get(). The static provideConnectivityMonitor makes the module call and rejects null
 * with NullPointerException, so get() only looks up and casts the dependencies.
 */
package app.di2;

import android.content.Context;

import com.alleren.base.repository.AllerenSettings;

import app.analytics4.AnalyticsTracker;
import com.alleren.base.core.util.EmergencyDialer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ConnectivityMonitorFactory implements Factory<EmergencyDialer> {
  private final AppModule module;

  private final Provider contextProvider;

  private final Provider settingsProvider;

  // get() casts this provider's value to AnalyticsTracker, and it becomes the analyticsTracker
  // argument.
  private final Provider eventBusProvider;

  private ConnectivityMonitorFactory(AppModule module, Provider contextProvider,
      Provider settingsProvider, Provider eventBusProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public EmergencyDialer get() {
    // The casts follow provideConnectivityMonitor's parameter order: context, settings, then
    // analytics tracker. A provider bound to another type fails here with ClassCastException.
    return provideConnectivityMonitor(module, (Context) contextProvider.get(), (AllerenSettings) settingsProvider.get(), (AnalyticsTracker) eventBusProvider.get());
  }

  public static ConnectivityMonitorFactory create(AppModule module,
      Provider contextProvider, Provider settingsProvider,
      Provider eventBusProvider) {
    return new ConnectivityMonitorFactory(module, contextProvider, settingsProvider, eventBusProvider);
  }

  public static EmergencyDialer provideConnectivityMonitor(AppModule module, Context context,
      AllerenSettings settings, AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(module.createSettingsUtil(context, settings, analyticsTracker));
  }
}
