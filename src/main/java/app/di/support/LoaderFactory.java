package app.di.support;

import app.capture2.CropSession;
import di.DependencyProvider;
import di.Provider;

/**
 * Each get() wraps the resolved session in a new holder, so no state is shared between calls.
 */
public final class LoaderFactory implements Provider<InquiryStateHolder> {
  private final DependencyProvider configProvider;

  public LoaderFactory(DependencyProvider configProvider) {
    this.configProvider = configProvider;
  }

  public static LoaderFactory create(DependencyProvider configProvider) {
    return new LoaderFactory(configProvider);
  }

  public static InquiryStateHolder provideLoader(CropSession config) {
    return new InquiryStateHolder(config);
  }

  @Override
  public InquiryStateHolder get() {
    return provideLoader((CropSession) configProvider.get());
  }
}
