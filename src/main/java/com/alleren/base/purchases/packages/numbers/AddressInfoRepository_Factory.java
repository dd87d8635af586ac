/*
 * Builds AddressInfoRepository instances for Dagger from three providers: the account manager, the
 * API manager and the file repository. get pulls one value from each provider and passes them to
 * newInstance, which calls the repository's constructor with the arguments in that order.
 */
package com.alleren.base.purchases.packages.numbers;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.http.apis.BaseApiManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressInfoRepository_Factory implements Factory<AddressInfoRepository> {
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<BaseApiManager> baseApiManagerProvider;

  private final Provider<FileRepository> fileRepositoryProvider;

  public AddressInfoRepository_Factory(Provider<AccountManager> accountManagerProvider,
      Provider<BaseApiManager> baseApiManagerProvider,
      Provider<FileRepository> fileRepositoryProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.baseApiManagerProvider = baseApiManagerProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
  }

  @Override
  public AddressInfoRepository get() {
    // Each get call constructs a new repository from whatever the three providers return at that
    // moment.
    return newInstance(accountManagerProvider.get(), baseApiManagerProvider.get(), fileRepositoryProvider.get());
  }

  public static AddressInfoRepository_Factory create(
      Provider<AccountManager> accountManagerProvider,
      Provider<BaseApiManager> baseApiManagerProvider,
      Provider<FileRepository> fileRepositoryProvider) {
    return new AddressInfoRepository_Factory(accountManagerProvider, baseApiManagerProvider, fileRepositoryProvider);
  }

  public static AddressInfoRepository newInstance(AccountManager accountManager,
      BaseApiManager baseApiManager, FileRepository fileRepository) {
    return new AddressInfoRepository(accountManager, baseApiManager, fileRepository);
  }
}
