/*
 * Builds a DefaultSharedPrefRepository by passing SharedPreferences, fetched from the held
 * provider on each get(), to RepositoryModule.provideSharedPrefRepository. A null repository
 * raises NullPointerException.
 */
package app.di2;

import android.content.SharedPreferences;

import com.alleren.base.repository.core.DefaultSharedPrefRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DefaultSharedPrefRepositoryFactory implements Factory<DefaultSharedPrefRepository> {
  private final RepositoryModule module;

  // Raw provider whose value get() casts to SharedPreferences.
  private final Provider sharedPreferencesProvider;

  private DefaultSharedPrefRepositoryFactory(RepositoryModule module,
      Provider sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public DefaultSharedPrefRepository get() {
    // A new SharedPreferences lookup happens on each call; whether the same instance comes back
    // depends on how that provider is bound.
    return provideDefaultSharedPrefRepository(module, (SharedPreferences) sharedPreferencesProvider.get());
  }

  public static DefaultSharedPrefRepositoryFactory create(RepositoryModule module,
      Provider sharedPreferencesProvider) {
    return new DefaultSharedPrefRepositoryFactory(module, sharedPreferencesProvider);
  }

  public static DefaultSharedPrefRepository provideDefaultSharedPrefRepository(
      RepositoryModule module, SharedPreferences sharedPreferences) {
    // This method is static, so callers that already hold SharedPreferences can build the
    // repository without a factory instance.
    return Preconditions.checkNotNullFromProvides(module.provideSharedPrefRepository(sharedPreferences));
  }
}
