/*
 * Dagger factory that builds a PhoneNumberSearchViewModelFactory from four providers. Unlike the
 * home view model factory, it passes the providers themselves through and never calls get() on
 * them. Resolving the repository, dispatcher, saved state and navigator is left to the factory it
 * creates.
 */
package app.numbers.search;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SelectNumberViewModelProvider implements Factory {

    private final Provider repositoryProvider;
    private final Provider dispatcherProvider;
    private final Provider savedStateProvider;
    private final Provider navigatorProvider;

    private SelectNumberViewModelProvider(
            Provider repositoryProvider,
            Provider dispatcherProvider,
            Provider savedStateProvider,
            Provider navigatorProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.savedStateProvider = savedStateProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static SelectNumberViewModelProvider create(
            Provider repositoryProvider,
            Provider dispatcherProvider,
            Provider savedStateProvider,
            Provider navigatorProvider
    ) {
        return new SelectNumberViewModelProvider(
                repositoryProvider,
                dispatcherProvider,
                savedStateProvider,
                navigatorProvider
        );
    }

    /**
     * Takes javax.inject.Provider. The stored dagger.internal.Provider fields are accepted here
     * because they are assignable to that type.
     */
    public static PhoneNumberSearchViewModelFactory newInstance(
            javax.inject.Provider repositoryProvider,
            javax.inject.Provider dispatcherProvider,
            javax.inject.Provider savedStateProvider,
            javax.inject.Provider navigatorProvider
    ) {
        return new PhoneNumberSearchViewModelFactory(
                repositoryProvider,
                dispatcherProvider,
                savedStateProvider,
                navigatorProvider
        );
    }

    /**
     * Returns a new factory on every call, and none of the four dependencies is resolved by this
     * call.
     */
    @Override
    public PhoneNumberSearchViewModelFactory get() {
        return newInstance(
                repositoryProvider,
                dispatcherProvider,
                savedStateProvider,
                navigatorProvider
        );
    }
}
