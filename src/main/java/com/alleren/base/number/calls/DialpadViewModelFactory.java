package com.alleren.base.number.calls;

import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;
import com.alleren.base.repository.events.EventRepository;

import app.menu.BalanceBarFactory;
import app.phonenumber.GetPhoneNumberByIdUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds the view model from four providers. The field names do not match the types they are cast
 * to: dialerProvider supplies a BalanceBarFactory and callLogProvider supplies a
 * GetPhoneNumberByIdUseCase.
 */
public final class DialpadViewModelFactory implements Factory<NumberCallViewModel> {

    private final Provider eventRepositoryProvider;
    private final Provider dialerProvider;
    private final Provider callLogProvider;
    private final Provider numbersDBNotifierProvider;

    private DialpadViewModelFactory(Provider eventRepositoryProvider, Provider dialerProvider, Provider callLogProvider, Provider numbersDBNotifierProvider) {
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.dialerProvider = dialerProvider;
        this.callLogProvider = callLogProvider;
        this.numbersDBNotifierProvider = numbersDBNotifierProvider;
    }

    @Override
    public NumberCallViewModel get() {
        // Raw Providers are cast on each get, so a provider of the wrong type fails here with a
        // ClassCastException. Each call builds a new view model.
        return newInstance((EventRepository) eventRepositoryProvider.get(), (BalanceBarFactory) dialerProvider.get(), (GetPhoneNumberByIdUseCase) callLogProvider.get(), (NumbersDBNotifier) numbersDBNotifierProvider.get());
    }

    public static DialpadViewModelFactory create(Provider eventRepositoryProvider, Provider dialerProvider, Provider callLogProvider, Provider numbersDBNotifierProvider) {
        return new DialpadViewModelFactory(eventRepositoryProvider, dialerProvider, callLogProvider, numbersDBNotifierProvider);
    }

    public static NumberCallViewModel newInstance(EventRepository eventRepository, BalanceBarFactory dialer, GetPhoneNumberByIdUseCase getCallLogByIdUseCase, NumbersDBNotifier numbersDBNotifier) {
        return new NumberCallViewModel(eventRepository, dialer, getCallLogByIdUseCase, numbersDBNotifier);
    }
}
