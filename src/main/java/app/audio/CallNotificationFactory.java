/*
 * Dagger factory that builds a CallNotificationReceiver from a context, the contacts manager, the
 * app notification manager and the dispatchers. create captures the four providers. get() resolves
 * them in that order and delegates to newInstance, which calls the receiver's constructor, so each
 * get() yields a new instance.
 */
package app.audio;

import android.content.Context;

import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.repository.contacts.ContactsManager;

import app.analytics3.DispatchersProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallNotificationFactory implements Factory {
  private final Provider contextProvider;

  private final Provider contactsManagerProvider;

  private final Provider appNotificationManagerProvider;

  private final Provider dispatchersProvider;

  private CallNotificationFactory(Provider contextProvider,
      Provider contactsManagerProvider,
      Provider appNotificationManagerProvider,
      Provider dispatchersProvider) {
    this.contextProvider = contextProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.appNotificationManagerProvider = appNotificationManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static CallNotificationFactory create(Provider contextProvider,
      Provider contactsManagerProvider,
      Provider appNotificationManagerProvider,
      Provider dispatchersProvider) {
    return new CallNotificationFactory(contextProvider, contactsManagerProvider, appNotificationManagerProvider, dispatchersProvider);
  }

  /**
   * Builds the receiver from already-resolved dependencies; the argument order follows the
   * constructor.
   */
  public static CallNotificationReceiver newInstance(Context context,
      ContactsManager contactsManager, AppNotificationManager appNotificationManager,
      DispatchersProvider dispatchers) {
    return new CallNotificationReceiver(context, contactsManager, appNotificationManager, dispatchers);
  }

  @Override
  public CallNotificationReceiver get() {
    // A provider bound to another type fails here with ClassCastException from the cast.
    return newInstance((Context) contextProvider.get(), (ContactsManager) contactsManagerProvider.get(), (AppNotificationManager) appNotificationManagerProvider.get(), (DispatchersProvider) dispatchersProvider.get());
  }
}
