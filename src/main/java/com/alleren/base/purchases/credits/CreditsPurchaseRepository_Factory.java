/*
 * Creates CreditsPurchaseRepository for dependency injection. create() keeps providers for the app
 * executors and the API manager; get() takes one value from each, casts it and passes both to
 * newInstance, which can reach the package-private constructor because it sits in the same
 * package. A provider returning the wrong type fails with ClassCastException inside get().
 */
package com.alleren.base.purchases.credits;

import com.alleren.base.repository.http.apis.BaseApiManager;

import app.analytics3.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CreditsPurchaseRepository_Factory implements Factory {
	private final Provider appExecutorsProvider;
	private final Provider baseApiManagerProvider;

	private CreditsPurchaseRepository_Factory(
		Provider appExecutorsProvider,
		Provider baseApiManagerProvider
	) {
		this.appExecutorsProvider = appExecutorsProvider;
		this.baseApiManagerProvider = baseApiManagerProvider;
	}

	public static CreditsPurchaseRepository_Factory create(
		Provider appExecutorsProvider,
		Provider baseApiManagerProvider
	) {
		return new CreditsPurchaseRepository_Factory(appExecutorsProvider, baseApiManagerProvider);
	}

	public static CreditsPurchaseRepository newInstance(AppExecutors appExecutors, BaseApiManager baseApiManager) {
		return new CreditsPurchaseRepository(appExecutors, baseApiManager);
	}

	@SuppressWarnings("unchecked")
	@Override
	public CreditsPurchaseRepository get() {
		// A new repository is built on each call, with the executors passed first as the
		// constructor expects.
		return newInstance(
			(AppExecutors) appExecutorsProvider.get(), (BaseApiManager) baseApiManagerProvider.get());
	}
}
