package app.di2;

import android.content.Context;

import app.contacts.SpecialContacts;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Creates SpecialContacts from a Context; the Context is fetched from its provider on each get().
 */
public final class ContactsFactory
  implements Provider
{
  private final Provider contextProvider;
  private final AppModule module;

  private ContactsFactory(AppModule paramAppModule, Provider paramFactory)
  {
    module = paramAppModule;
    contextProvider = paramFactory;
  }

  public static ContactsFactory create(AppModule paramAppModule, Provider paramFactory)
  {
    return new ContactsFactory(paramAppModule, paramFactory);
  }

  /**
   * A null result from the module is rejected by checkNotNull.
   */
  public static SpecialContacts provideContacts(AppModule paramAppModule, Context paramContext)
  {
    return (SpecialContacts)Preconditions.checkNotNull(paramAppModule.createSpecialContacts(paramContext));
  }

  @Override
  public SpecialContacts get()
  {
    return provideContacts(module, (Context)contextProvider.get());
  }
}
