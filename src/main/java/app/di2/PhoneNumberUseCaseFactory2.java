/*
 * Dagger factory for a GetPhoneNumberByIdUseCase obtained from
 * AppModule2.Providers.bindNumberDetailsUseCase. get() reads a PhoneNumberRepository and a
 * DispatchersProvider from its two providers and passes both to the static provide method, which
 * hands the repository to the binding.
 */
package app.di2;

import app.analytics3.DispatchersProvider;
import app.phonenumber.GetPhoneNumberByIdUseCase;
import com.alleren.base.repository.PhoneNumberRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PhoneNumberUseCaseFactory2 implements Factory {
    private final Provider repositoryProvider;
    private final Provider keyProvider;

    /**
     * The order is repository first, then dispatchers. Both parameters are Provider, so a swap compiles
     * but fails in get().
     */
    private PhoneNumberUseCaseFactory2(Provider repositoryProvider, Provider keyProvider) {
        this.repositoryProvider = repositoryProvider;
        this.keyProvider = keyProvider;
    }

    public static PhoneNumberUseCaseFactory2 create(Provider repositoryProvider, Provider keyProvider) {
        return new PhoneNumberUseCaseFactory2(repositoryProvider, keyProvider);
    }

    public static GetPhoneNumberByIdUseCase providePhoneNumberUseCase(PhoneNumberRepository phoneNumberRepository, DispatchersProvider dispatchersProvider) {
        // A null from bindNumberDetailsUseCase makes checkNotNullFromProvides throw
        // NullPointerException.
        return (GetPhoneNumberByIdUseCase) Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindNumberDetailsUseCase(phoneNumberRepository));
    }

    @Override
    public GetPhoneNumberByIdUseCase get() {
        // Both providers are queried on every call, and each value must match its cast or
        // ClassCastException is thrown.
        return providePhoneNumberUseCase((PhoneNumberRepository) repositoryProvider.get(), (DispatchersProvider) keyProvider.get());
    }
}
