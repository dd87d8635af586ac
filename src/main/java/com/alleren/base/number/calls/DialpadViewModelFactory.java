/*
 * Creates NumberCallViewModel instances from four dependency providers. create stores the
 * providers; each get call pulls a value from every provider, casts it to the expected type and
 * passes it to newInstance, which calls the view model constructor. Every get call therefore
 * builds a new view model.
 */
package com.alleren.base.number.calls;

import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;
import com.alleren.base.repository.events.EventRepository;

import app.menu.BalanceBarFactory;
import app.phonenumber.GetPhoneNumberByIdUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds the view model from four providers.
 */
public final class DialpadViewModelFactory implements Factory<NumberCallViewModel> {

    /**
     * The providers are raw-typed, so their values are cast in get, and a provider supplying the
     * wrong type fails there with ClassCastException.
     */
    private final Provider eventRepositoryProvider;
    private final Provider balanceBarFactoryProvider;
    private final Provider getPhoneNumberByIdUseCaseProvider;
    private final Provider numbersDBNotifierProvider;

    /**
     * Private, so instances come only from create.
     */
    private DialpadViewModelFactory(Provider eventRepositoryProvider, Provider balanceBarFactoryProvider, Provider getPhoneNumberByIdUseCaseProvider, Provider numbersDBNotifierProvider) {
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.balanceBarFactoryProvider = balanceBarFactoryProvider;
        this.getPhoneNumberByIdUseCaseProvider = getPhoneNumberByIdUseCaseProvider;
        this.numbersDBNotifierProvider = numbersDBNotifierProvider;
    }

    @Override
    public NumberCallViewModel get() {
        return newInstance((EventRepository) eventRepositoryProvider.get(), (BalanceBarFactory) balanceBarFactoryProvider.get(), (GetPhoneNumberByIdUseCase) getPhoneNumberByIdUseCaseProvider.get(), (NumbersDBNotifier) numbersDBNotifierProvider.get());
    }

    public static DialpadViewModelFactory create(Provider eventRepositoryProvider, Provider balanceBarFactoryProvider, Provider getPhoneNumberByIdUseCaseProvider, Provider numbersDBNotifierProvider) {
        return new DialpadViewModelFactory(eventRepositoryProvider, balanceBarFactoryProvider, getPhoneNumberByIdUseCaseProvider, numbersDBNotifierProvider);
    }

    /**
     * Builds the view model directly from ready dependencies without going through the providers.
     */
    public static NumberCallViewModel newInstance(EventRepository eventRepository, BalanceBarFactory balanceBarFactory, GetPhoneNumberByIdUseCase getPhoneNumberByIdUseCase, NumbersDBNotifier numbersDBNotifier) {
        return new NumberCallViewModel(eventRepository, balanceBarFactory, getPhoneNumberByIdUseCase, numbersDBNotifier);
    }
}
