package app.di.usecase;

import injection.DependencyProvider;
import injection.InstanceFactory;

/**
 * Combines three suspend actions into NumberGreetingUseCases; the three providers differ only by
 * interface type, so mixing them up is caught at compile time.
 */
public final class CombinedUseCaseFactory implements InstanceFactory {
    private final DependencyProvider<PhoneNumberStringSuspendAction> numberProvider ;
    private final DependencyProvider<PhoneNumberSuspendAction> actionProvider ;
    private final DependencyProvider<StringPairSuspendAction> callbackProvider ;

    private CombinedUseCaseFactory(DependencyProvider<PhoneNumberStringSuspendAction> numberProvider, DependencyProvider<PhoneNumberSuspendAction> actionProvider, DependencyProvider<StringPairSuspendAction> callbackProvider) {
        this.numberProvider = numberProvider;
        this.actionProvider = actionProvider;
        this.callbackProvider = callbackProvider;
    }

    public static CombinedUseCaseFactory create(DependencyProvider<PhoneNumberStringSuspendAction> numberProvider, DependencyProvider<PhoneNumberSuspendAction> actionProvider, DependencyProvider<StringPairSuspendAction> callbackProvider) {
        return new CombinedUseCaseFactory(numberProvider, actionProvider, callbackProvider);
    }

    /**
     * Parameter order is passed straight to the constructor; keep it aligned with
     * NumberGreetingUseCases.
     */
    public static NumberGreetingUseCases provideCombinedUseCase(PhoneNumberStringSuspendAction phoneNumberStringAction,
                                                                 PhoneNumberSuspendAction phoneNumberAction,
                                                                 StringPairSuspendAction stringPairAction) {
        return new NumberGreetingUseCases(phoneNumberStringAction, phoneNumberAction, stringPairAction);
    }

    @Override
    public NumberGreetingUseCases get() {
        // All three providers are resolved on each call, producing a fresh aggregate every time.
        return provideCombinedUseCase(numberProvider.get(), actionProvider.get(), callbackProvider.get());
    }
}
