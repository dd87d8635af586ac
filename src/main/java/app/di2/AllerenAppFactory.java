package app.di2;

import com.alleren.base.core.AllerenApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes the module's AllerenApp as a binding; every get() reads module.getAllerenApp() again.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AllerenAppFactory implements Factory<AllerenApp> {
  private final AppModule module;

  private AllerenAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AllerenApp get() {
    return provideAllerenApp(module);
  }

  public static AllerenAppFactory create(AppModule module) {
    return new AllerenAppFactory(module);
  }

  // Throws NullPointerException if the module holds no AllerenApp.
  public static AllerenApp provideAllerenApp(AppModule module) {
    return Preconditions.checkNotNullFromProvides(module.getAllerenApp());
  }
}
