/*
 * Provides a NotificationManagerCompat from AppModule.createNotificationManager, fetching the
 * Context from contextProvider on each get().
 */
package app.di2;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class NotificationManagerFactory
  implements Provider
{
  private final AppModule module;
  private final Provider contextProvider;

  private NotificationManagerFactory(AppModule paramAppModule, Provider paramFactory)
  {
    module = paramAppModule;
    contextProvider = paramFactory;
  }

  public static NotificationManagerFactory create(AppModule paramAppModule, Provider paramFactory)
  {
    return new NotificationManagerFactory(paramAppModule, paramFactory);
  }

  public static NotificationManagerCompat provideNotificationManager(AppModule paramAppModule, Context paramContext)
  {
    // checkNotNull ensures callers never receive a null manager; a null from the module throws
    // NullPointerException instead.
    return (NotificationManagerCompat)Preconditions.checkNotNull(paramAppModule.createNotificationManager(paramContext));
  }

  @Override
  public NotificationManagerCompat get()
  {
    // The Context cast throws ClassCastException if contextProvider is bound to another type.
    return provideNotificationManager(module, (Context)contextProvider.get());
  }
}
