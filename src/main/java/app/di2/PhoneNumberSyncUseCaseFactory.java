package app.di2;

import app.analytics3.DispatchersProvider;
import numberstatus.PhoneNumberReleaseUseCase;
import com.alleren.base.repository.PhoneNumberRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies PhoneNumberReleaseUseCase from a PhoneNumberRepository and a DispatchersProvider.
 */
public final class PhoneNumberSyncUseCaseFactory implements Factory {
    private final Provider repositoryProvider;
    private final Provider keyProvider;

    /**
     * The order is repository first, then dispatchers; both are Provider, so a swap surfaces only as a
     * cast failure.
     */
    private PhoneNumberSyncUseCaseFactory(Provider repositoryProvider, Provider keyProvider) {
        this.repositoryProvider = repositoryProvider;
        this.keyProvider = keyProvider;
    }

    public static PhoneNumberSyncUseCaseFactory create(Provider repositoryProvider, Provider keyProvider) {
        return new PhoneNumberSyncUseCaseFactory(repositoryProvider, keyProvider);
    }

    /**
     * Delegates to AppModule2.instance and casts the result after Preconditions.checkNotNullFromProvides.
     */
    public static PhoneNumberReleaseUseCase providePhoneNumberSyncUseCase(PhoneNumberRepository phoneNumberRepository, DispatchersProvider dispatchersProvider) {
        return (PhoneNumberReleaseUseCase) Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindNumberReleaseUseCase(phoneNumberRepository, dispatchersProvider));
    }

    /**
     * Both providers are read on every call; a wrong type in either one throws ClassCastException.
     */
    @Override
    public PhoneNumberReleaseUseCase get() {
        return providePhoneNumberSyncUseCase((PhoneNumberRepository) repositoryProvider.get(), (DispatchersProvider) keyProvider.get());
    }
}
