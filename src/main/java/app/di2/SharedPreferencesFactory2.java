/*
 * Supplies SharedPreferences by passing a Context, fetched from the held provider on each get(),
 * to AppModule.createEncryptedPrefs. A null result raises NullPointerException.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SharedPreferencesFactory2 implements Factory<SharedPreferences> {
  private final AppModule module;

  // Raw provider; get() casts its value to Context.
  private final Provider contextProvider;

  private SharedPreferencesFactory2(AppModule module, Provider contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, (Context) contextProvider.get());
  }

  public static SharedPreferencesFactory2 create(AppModule module,
      Provider contextProvider) {
    return new SharedPreferencesFactory2(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(AppModule module, Context context) {
    // Every call goes to the module again; this factory keeps no instance between calls.
    return Preconditions.checkNotNullFromProvides(module.createEncryptedPrefs(context));
  }
}
