/*
 * Supplies a String by calling j() on the f_2 object given at construction, and rejects a null
 * result with NullPointerException.
 */
package app.inquiry.attributes;

import com.jalrador.sdk2.inquiry.internal.network.f_2;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BaseUrlFactory implements Factory<String> {
  private final f_2 networkProvider;

  public BaseUrlFactory(f_2 networkProvider) {
    this.networkProvider = networkProvider;
  }

  public static BaseUrlFactory create(f_2 networkProvider) {
    return new BaseUrlFactory(networkProvider);
  }

  public static String provideBaseUrl(f_2 network) {
    return Preconditions.checkNotNull(network.j());
  }

  @Override
  public String get() {
    // The dependency is held directly rather than as a Provider, so every get calls j() on the
    // same f_2 object.
    return provideBaseUrl(networkProvider);
  }
}
