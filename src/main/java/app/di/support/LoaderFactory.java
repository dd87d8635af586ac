/*
 * Supplies an InquiryStateHolder built from the CropSession that configProvider yields, and
 * constructs a fresh holder on each get call with nothing cached.
 */
package app.di.support;

import app.capture2.CropSession;
import dagger.internal.Provider;

public final class LoaderFactory implements Provider<InquiryStateHolder> {
  private final Provider configProvider;

  public LoaderFactory(Provider configProvider) {
    this.configProvider = configProvider;
  }

  public static LoaderFactory create(Provider configProvider) {
    return new LoaderFactory(configProvider);
  }

  public static InquiryStateHolder provideLoader(CropSession config) {
    return new InquiryStateHolder(config);
  }

  @Override
  public InquiryStateHolder get() {
    // The raw provider's value is cast to CropSession, so a provider of any other type fails here
    // with ClassCastException.
    return provideLoader((CropSession) configProvider.get());
  }
}
