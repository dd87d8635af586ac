package app.di2;

import android.content.Context;

import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.NumbersDBTransaction;

import app.notifications.ConversationStyler;
import app.notifications.NotificationImageProcessor;
import app.inject.DependencyProvider;
import app.inject.Preconditions;
import app.inject.Provider;

/**
 * Despite its name this yields a ConversationStyler built by createContactsSyncer. It needs a
 * Context, a NumbersDBTransaction, a ContactsManager and a NotificationImageProcessor;
 * optionsProvider supplies the image processor.
 */
public final class ChatManagerFactory
  implements Provider
{
  private final DependencyProvider contextProvider;
  private final AppModule module;
  private final DependencyProvider transactionProvider;
  private final DependencyProvider contactsProvider;
  private final DependencyProvider optionsProvider;

  private ChatManagerFactory(AppModule paramAppModule, DependencyProvider paramFactory, DependencyProvider paramFactory1, DependencyProvider paramFactory2, DependencyProvider paramFactory3)
  {
    module = paramAppModule;
    contextProvider = paramFactory;
    transactionProvider = paramFactory1;
    contactsProvider = paramFactory2;
    optionsProvider = paramFactory3;
  }

  public static ChatManagerFactory create(AppModule paramAppModule, DependencyProvider paramFactory, DependencyProvider paramFactory1, DependencyProvider paramFactory2, DependencyProvider paramFactory3)
  {
    return new ChatManagerFactory(paramAppModule, paramFactory, paramFactory1, paramFactory2, paramFactory3);
  }

  /**
   * Fails fast through checkNotNull if the module returns null.
   */
  public static ConversationStyler provideChatManager(AppModule paramAppModule, Context paramContext, NumbersDBTransaction paramNumbersDBTransaction, ContactsManager paramContactsManager, NotificationImageProcessor paramNotificationImageProcessor)
  {
    return (ConversationStyler)Preconditions.checkNotNull(paramAppModule.createContactsSyncer(paramContext, paramNumbersDBTransaction, paramContactsManager, paramNotificationImageProcessor));
  }

  @Override
  public ConversationStyler get()
  {
    // The cast order must follow the module signature; swapping providers would fail at runtime
    // with ClassCastException.
    return provideChatManager(module, (Context)contextProvider.get(), (NumbersDBTransaction)transactionProvider.get(), (ContactsManager)contactsProvider.get(), (NotificationImageProcessor)optionsProvider.get());
  }
}
