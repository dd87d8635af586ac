/*
 * Builds SelectCountryViewModel instances for dependency injection. create() keeps two providers;
 * each get() takes a repository and a trial-eligibility use case from them and passes both to
 * newInstance, which calls the constructor directly. The providers are raw-typed, so the casts in
 * get() throw ClassCastException if a provider supplies the wrong type.
 */
package com.alleren.base.purchases.countries;

import com.alleren.base.purchases.GetTrialEligibilityUseCase;
import com.alleren.base.repository.purchases.NumberPurchaseRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelectCountryViewModel_Factory implements Factory {
	private final Provider repositoryProvider;
	private final Provider useCaseProvider;

	private SelectCountryViewModel_Factory(Provider repositoryProvider, Provider useCaseProvider) {
		this.repositoryProvider = repositoryProvider;
		this.useCaseProvider = useCaseProvider;
	}

	public static SelectCountryViewModel_Factory create(Provider repositoryProvider, Provider useCaseProvider) {
		return new SelectCountryViewModel_Factory(repositoryProvider, useCaseProvider);
	}

	public static SelectCountryViewModel newInstance(NumberPurchaseRepository repository, GetTrialEligibilityUseCase useCase) {
		return new SelectCountryViewModel(repository, useCase);
	}

	@SuppressWarnings("unchecked")
	@Override
	public SelectCountryViewModel get() {
		// A new view model is built on every call; the providers decide whether the repository and
		// use case are shared.
		return newInstance((NumberPurchaseRepository) this.repositoryProvider.get(), (GetTrialEligibilityUseCase) this.useCaseProvider.get());
	}
}
