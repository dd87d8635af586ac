package app.numbers.search;

import sz.d_2;
import sz.i_2;

/**
 * Builds a PhoneNumberSearchViewModelFactory from four providers.
 */
public final class SelectNumberViewModelProvider implements d_2 {

    private final i_2 repositoryProvider;
    private final i_2 dispatcherProvider;
    private final i_2 savedStateProvider;
    private final i_2 navigatorProvider;

    private SelectNumberViewModelProvider(
            i_2 repositoryProvider,
            i_2 dispatcherProvider,
            i_2 savedStateProvider,
            i_2 navigatorProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.savedStateProvider = savedStateProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static SelectNumberViewModelProvider create(
            i_2 repositoryProvider,
            i_2 dispatcherProvider,
            i_2 savedStateProvider,
            i_2 navigatorProvider
    ) {
        return new SelectNumberViewModelProvider(
                repositoryProvider,
                dispatcherProvider,
                savedStateProvider,
                navigatorProvider
        );
    }

    public static PhoneNumberSearchViewModelFactory newInstance(
            m00.a_2 repositoryProvider,
            m00.a_2 dispatcherProvider,
            m00.a_2 savedStateProvider,
            m00.a_2 navigatorProvider
    ) {
        // The providers are passed through unresolved, so the factory reads their values only when
        // it needs them.
        return new PhoneNumberSearchViewModelFactory(
                repositoryProvider,
                dispatcherProvider,
                savedStateProvider,
                navigatorProvider
        );
    }

    @Override
    public PhoneNumberSearchViewModelFactory get() {
        // Each call returns a new factory holding these same providers.
        return newInstance(
                repositoryProvider,
                dispatcherProvider,
                savedStateProvider,
                navigatorProvider
        );
    }
}
