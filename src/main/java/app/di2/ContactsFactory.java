/*
 * Wraps AppModule.createSpecialContacts as a Dagger provider. create() captures the module and a
 * Context provider, and get() passes the resolved Context to the static provide method.
 */
package app.di2;

import android.content.Context;

import app.providers.SpecialContactsSource;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Creates SpecialContactsSource from a Context; the Context is fetched from its provider on each get().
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

  public static SpecialContactsSource provideContacts(AppModule paramAppModule, Context paramContext)
  {
    // Preconditions.checkNotNull turns a null SpecialContactsSource into a NullPointerException at
    // the point of provision.
    return (SpecialContactsSource)Preconditions.checkNotNull(paramAppModule.createSpecialContacts(paramContext));
  }

  @Override
  public SpecialContactsSource get()
  {
    return provideContacts(module, (Context)contextProvider.get());
  }
}
