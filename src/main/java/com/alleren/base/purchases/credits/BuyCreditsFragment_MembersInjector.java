/*
 * Fills a BuyCreditsFragment's ViewModel factory and balance-bar factory fields from two
 * providers. injectMembers takes one value from each provider and hands it to the matching static
 * method, which assigns the field directly. The static methods can also be called alone to set a
 * single field, for example with a test double. Because the providers are raw, a wrong type fails
 * as a ClassCastException inside injectMembers.
 */
package com.alleren.base.purchases.credits;

import androidx.lifecycle.ViewModelProvider;

import app.menu.BalanceBarFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BuyCreditsFragment_MembersInjector implements MembersInjector<BuyCreditsFragment> {
	private final Provider viewModelFactoryProvider;
	private final Provider balanceBarViewObjectFactoryProvider;

	private BuyCreditsFragment_MembersInjector(
		Provider viewModelFactoryProvider,
		Provider balanceBarViewObjectFactoryProvider
	) {
		this.viewModelFactoryProvider = viewModelFactoryProvider;
		this.balanceBarViewObjectFactoryProvider = balanceBarViewObjectFactoryProvider;
	}

	public static MembersInjector<BuyCreditsFragment> create(
		Provider viewModelFactoryProvider,
		Provider balanceBarViewObjectFactoryProvider
	) {
		return new BuyCreditsFragment_MembersInjector(viewModelFactoryProvider, balanceBarViewObjectFactoryProvider);
	}

	@Override
	public void injectMembers(BuyCreditsFragment instance) {
		// The view model factory is assigned before the balance-bar factory; until this runs both
		// fields keep whatever value they had.
		injectViewModelFactory(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
		injectBalanceBarViewObjectFactory(instance, (BalanceBarFactory) balanceBarViewObjectFactoryProvider.get());
	}

	public static void injectViewModelFactory(BuyCreditsFragment instance, ViewModelProvider.Factory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}

	public static void injectBalanceBarViewObjectFactory(
		BuyCreditsFragment instance,
		BalanceBarFactory balanceBarViewObjectFactory
	) {
		instance.balanceBarViewObjectFactory = balanceBarViewObjectFactory;
	}
}
