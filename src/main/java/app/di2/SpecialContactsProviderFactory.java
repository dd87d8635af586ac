/*
 * On each get(), resolves a SpecialContactsSource from the held raw provider and casts it. It
 * forwards the source, with the held AppModule, to the static provideSpecialContactsProvider,
 * which rejects a null result with NullPointerException.
 */
package app.di2;

import com.alleren.base.repository.contacts.SpecialContactsProvider;

import app.providers.SpecialContactsSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Wraps the bound SpecialContactsSource into a SpecialContactsProvider via
 * AppModule.createContactsProvider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SpecialContactsProviderFactory implements Factory<SpecialContactsProvider> {
  private final AppModule module;

  // This provider yields the SpecialContactsSource; a value of another type fails the cast in
  // get() with ClassCastException.
  private final Provider contactsProvider;

  private SpecialContactsProviderFactory(AppModule module,
      Provider contactsProvider) {
    this.module = module;
    this.contactsProvider = contactsProvider;
  }

  @Override
  public SpecialContactsProvider get() {
    return provideSpecialContactsProvider(module, (SpecialContactsSource) contactsProvider.get());
  }

  public static SpecialContactsProviderFactory create(AppModule module,
      Provider contactsProvider) {
    // The constructor is private, so this is the only way to build the factory; no source is read
    // until get() runs.
    return new SpecialContactsProviderFactory(module, contactsProvider);
  }

  public static SpecialContactsProvider provideSpecialContactsProvider(AppModule module,
      SpecialContactsSource contactsProvider) {
    return Preconditions.checkNotNullFromProvides(module.createContactsProvider(contactsProvider));
  }
}
