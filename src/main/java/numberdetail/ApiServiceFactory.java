/*
 * Dagger factory that builds a new RestoreRepository on every get call, from the BaseApiManager
 * its single provider yields. The constructor is private, so instances come only from create.
 */
package numberdetail;

import com.alleren.base.repository.http.apis.BaseApiManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApiServiceFactory implements Factory {
  private final Provider provider;

  private ApiServiceFactory(Provider provider) {
    this.provider = provider;
  }

  public static ApiServiceFactory create(Provider provider) {
    return new ApiServiceFactory(provider);
  }

  public static RestoreRepository newInstance(BaseApiManager manager) {
    return new RestoreRepository(manager);
  }

  @Override
  public RestoreRepository get() {
    return newInstance((BaseApiManager) provider.get());
  }
}
