package app.audio;

import android.content.Context;

import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.repository.contacts.ContactsManager;

import app.analytics3.DispatchersProvider;

import sz.d_2;
import sz.i_2;

/**
 * Provider-backed factory for CallNotificationReceiver; each get() builds a new instance.
 */
public final class CallNotificationFactory implements d_2 {
  private final i_2 contextProvider;

  private final i_2 contactsManagerProvider;

  private final i_2 appNotificationManagerProvider;

  private final i_2 dispatchersProvider;

  private CallNotificationFactory(i_2 contextProvider,
      i_2 contactsManagerProvider,
      i_2 appNotificationManagerProvider,
      i_2 dispatchersProvider) {
    this.contextProvider = contextProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.appNotificationManagerProvider = appNotificationManagerProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  public static CallNotificationFactory create(i_2 contextProvider,
      i_2 contactsManagerProvider,
      i_2 appNotificationManagerProvider,
      i_2 dispatchersProvider) {
    return new CallNotificationFactory(contextProvider, contactsManagerProvider, appNotificationManagerProvider, dispatchersProvider);
  }

  /**
   * The argument order follows the receiver constructor: context, contacts, notification manager,
   * then dispatchers.
   */
  public static CallNotificationReceiver newInstance(Context context,
      ContactsManager contactsManager, AppNotificationManager appNotificationManager,
      DispatchersProvider dispatchers) {
    return new CallNotificationReceiver(context, contactsManager, appNotificationManager, dispatchers);
  }

  @Override
  public CallNotificationReceiver get() {
    return newInstance((Context) contextProvider.get(), (ContactsManager) contactsManagerProvider.get(), (AppNotificationManager) appNotificationManagerProvider.get(), (DispatchersProvider) dispatchersProvider.get());
  }
}
