/*
 * Builds NumberPurchaseRepository for Dagger: create keeps the two providers, and each get asks
 * them for an AppExecutors and a BaseApiManager and passes both to newInstance, so each get yields
 * a new repository. newInstance also serves callers that already hold both objects.
 */
package com.alleren.base.repository.purchases;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.alleren.base.repository.http.apis.BaseApiManager;

import app.analytics3.AppExecutors;


public final class NumberPurchaseRepository_Factory implements Factory {
	private final Provider appExecutorsProvider;
	private final Provider baseApiManagerProvider;

	private NumberPurchaseRepository_Factory(Provider appExecutorsProvider, Provider baseApiManagerProvider) {
		this.appExecutorsProvider = appExecutorsProvider;
		this.baseApiManagerProvider = baseApiManagerProvider;
	}

	public static NumberPurchaseRepository_Factory create(Provider appExecutorsProvider, Provider baseApiManagerProvider) {
		return new NumberPurchaseRepository_Factory(appExecutorsProvider, baseApiManagerProvider);
	}

	public static NumberPurchaseRepository newInstance(AppExecutors appExecutors, BaseApiManager baseApiManager) {
		return new NumberPurchaseRepository(appExecutors, baseApiManager);
	}

	@Override
	public NumberPurchaseRepository get() {
		// The providers are raw types, so their results are cast here; a provider of the wrong
		// type fails with ClassCastException.
		return newInstance((AppExecutors) appExecutorsProvider.get(), (BaseApiManager) baseApiManagerProvider.get());
	}
}
