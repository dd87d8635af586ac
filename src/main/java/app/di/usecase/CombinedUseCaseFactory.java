/*
 * Builds a NumberGreetingUseCases from three suspend-style actions, each taken from its own
 * Provider. create() only stores the providers and resolves nothing; get() pulls one value from
 * every provider, in the order number, action, callback, and hands them to the static provide
 * method, so each call constructs a new instance.
 */
package app.di.usecase;

import dagger.internal.Provider;
import dagger.internal.Factory;

public final class CombinedUseCaseFactory implements Factory {
    private final Provider<PhoneNumberStringSuspendAction> numberProvider ;
    private final Provider<PhoneNumberSuspendAction> actionProvider ;
    private final Provider<StringPairSuspendAction> callbackProvider ;

    private CombinedUseCaseFactory(Provider<PhoneNumberStringSuspendAction> numberProvider, Provider<PhoneNumberSuspendAction> actionProvider, Provider<StringPairSuspendAction> callbackProvider) {
        this.numberProvider = numberProvider;
        this.actionProvider = actionProvider;
        this.callbackProvider = callbackProvider;
    }

    public static CombinedUseCaseFactory create(Provider<PhoneNumberStringSuspendAction> numberProvider, Provider<PhoneNumberSuspendAction> actionProvider, Provider<StringPairSuspendAction> callbackProvider) {
        return new CombinedUseCaseFactory(numberProvider, actionProvider, callbackProvider);
    }

    /**
     * Static so callers that already hold the three actions can build the use case without a
     * factory; the arguments reach the constructor in the same order they arrive.
     */
    public static NumberGreetingUseCases provideCombinedUseCase(PhoneNumberStringSuspendAction phoneNumberStringAction,
                                                                 PhoneNumberSuspendAction phoneNumberAction,
                                                                 StringPairSuspendAction stringPairAction) {
        return new NumberGreetingUseCases(phoneNumberStringAction, phoneNumberAction, stringPairAction);
    }

    @Override
    public NumberGreetingUseCases get() {
        return provideCombinedUseCase(numberProvider.get(), actionProvider.get(), callbackProvider.get());
    }
}
