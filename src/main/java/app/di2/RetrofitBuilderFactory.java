/*
 * Hands out the Retrofit.Builder returned by NetworkModule.provideRetrofitBuilder. It calls the
 * module on every get() and throws NullPointerException if the module returns null.
 */
package app.di2;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetworkModule module;

  private RetrofitBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRetrofitBuilder(module);
  }

  // Needs only the module, because the builder method takes no dependencies.
  public static RetrofitBuilderFactory create(NetworkModule module) {
    return new RetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder provideRetrofitBuilder(NetworkModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideRetrofitBuilder());
  }
}
