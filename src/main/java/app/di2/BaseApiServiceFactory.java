package app.di2;

import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.http.apis.BaseApiService;

import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Builds BaseApiService from the BaseApiManager returned by its provider.
 */
public final class BaseApiServiceFactory implements d_2 {
  private final NetworkModule module;

  private final i_2 managerProvider;

  private BaseApiServiceFactory(NetworkModule module, i_2 managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public BaseApiService get() {
    return provideBaseApiService(module, (BaseApiManager) managerProvider.get());
  }

  public static BaseApiServiceFactory create(NetworkModule module, i_2 managerProvider) {
    return new BaseApiServiceFactory(module, managerProvider);
  }

  public static BaseApiService provideBaseApiService(NetworkModule instance, BaseApiManager manager) {
    // The service is derived from the manager, so it is only as shared as the manager instance it
    // receives.
    return (BaseApiService) h_2.f(instance.provideBaseApiService(manager));
  }
}
