/*
 * Supplies BaseApiService by passing a BaseApiManager to NetworkModule.provideBaseApiService.
 * get() resolves the manager from its provider each time and delegates to the static method, which
 * null-checks the module's result.
 */
package app.di2;

import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.repository.http.apis.BaseApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BaseApiServiceFactory implements Factory {
  private final NetworkModule module;

  private final Provider managerProvider;

  private BaseApiServiceFactory(NetworkModule module, Provider managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public BaseApiService get() {
    // Each call queries the manager provider again. Whether the same BaseApiManager comes back
    // depends on that provider's caching.
    return provideBaseApiService(module, (BaseApiManager) managerProvider.get());
  }

  public static BaseApiServiceFactory create(NetworkModule module, Provider managerProvider) {
    return new BaseApiServiceFactory(module, managerProvider);
  }

  public static BaseApiService provideBaseApiService(NetworkModule instance, BaseApiManager manager) {
    return (BaseApiService) Preconditions.checkNotNullFromProvides(instance.provideBaseApiService(manager));
  }
}
