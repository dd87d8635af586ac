package app.di2;

import app.analytics3.DispatchersProvider;
import app.phonenumber.PhoneNumberSyncUseCase;
import com.alleren.base.repository.PhoneNumberRepository;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies PhoneNumberSyncUseCase from a PhoneNumberRepository and a DispatchersProvider.
 */
public final class PhoneNumberSyncUseCaseFactory implements d_2 {
    private final i_2 repositoryProvider;
    private final i_2 keyProvider;

    /**
     * The order is repository first, then dispatchers; both are i_2, so a swap surfaces only as a
     * cast failure.
     */
    private PhoneNumberSyncUseCaseFactory(i_2 repositoryProvider, i_2 keyProvider) {
        this.repositoryProvider = repositoryProvider;
        this.keyProvider = keyProvider;
    }

    public static PhoneNumberSyncUseCaseFactory create(i_2 repositoryProvider, i_2 keyProvider) {
        return new PhoneNumberSyncUseCaseFactory(repositoryProvider, keyProvider);
    }

    /**
     * Delegates to AppModule2.instance and casts the result after h_2.f.
     */
    public static PhoneNumberSyncUseCase providePhoneNumberSyncUseCase(PhoneNumberRepository phoneNumberRepository, DispatchersProvider dispatchersProvider) {
        return (PhoneNumberSyncUseCase) h_2.f(AppModule2.instance.providePhoneNumberSyncUseCase(phoneNumberRepository, dispatchersProvider));
    }

    /**
     * Both providers are read on every call; a wrong type in either one throws ClassCastException.
     */
    @Override
    public PhoneNumberSyncUseCase get() {
        return providePhoneNumberSyncUseCase((PhoneNumberRepository) repositoryProvider.get(), (DispatchersProvider) keyProvider.get());
    }
}
