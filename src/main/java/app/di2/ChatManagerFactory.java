/*
 * Builds a ConversationStyler for Dagger by resolving four dependencies on each get(): Context,
 * NumbersDBTransaction, ContactsManager and NotificationImageProcessor. These are passed with the
 * AppModule to the static provide method, which calls createContactsSyncer. The class caches
 * nothing, so every get() repeats the four lookups and the module call.
 */
package app.di2;

import android.content.Context;

import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.NumbersDBTransaction;

import app.notifications.ConversationStyler;
import app.notifications.NotificationImageProcessor;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class ChatManagerFactory
  implements Provider
{
  private final Provider contextProvider;
  private final AppModule module;
  private final Provider transactionProvider;
  private final Provider contactsProvider;
  /**
   * Despite its name, this provider must yield a NotificationImageProcessor, the fourth argument
   * to createContactsSyncer.
   */
  private final Provider optionsProvider;

  private ChatManagerFactory(AppModule paramAppModule, Provider paramFactory, Provider paramFactory1, Provider paramFactory2, Provider paramFactory3)
  {
    module = paramAppModule;
    contextProvider = paramFactory;
    transactionProvider = paramFactory1;
    contactsProvider = paramFactory2;
    optionsProvider = paramFactory3;
  }

  public static ChatManagerFactory create(AppModule paramAppModule, Provider paramFactory, Provider paramFactory1, Provider paramFactory2, Provider paramFactory3)
  {
    return new ChatManagerFactory(paramAppModule, paramFactory, paramFactory1, paramFactory2, paramFactory3);
  }

  public static ConversationStyler provideChatManager(AppModule paramAppModule, Context paramContext, NumbersDBTransaction paramNumbersDBTransaction, ContactsManager paramContactsManager, NotificationImageProcessor paramNotificationImageProcessor)
  {
    return (ConversationStyler)Preconditions.checkNotNull(paramAppModule.createContactsSyncer(paramContext, paramNumbersDBTransaction, paramContactsManager, paramNotificationImageProcessor));
  }

  @Override
  public ConversationStyler get()
  {
    // The argument order must match the static method's signature. Java evaluates the providers
    // left to right (context, transaction, contacts, options), and each cast throws
    // ClassCastException if its provider is bound to the wrong type.
    return provideChatManager(module, (Context)contextProvider.get(), (NumbersDBTransaction)transactionProvider.get(), (ContactsManager)contactsProvider.get(), (NotificationImageProcessor)optionsProvider.get());
  }
}
