package app.di2;

import app.analytics3.DispatchersProvider;
import app.phonenumber.GetPhoneNumberByIdUseCase;
import com.alleren.base.repository.PhoneNumberRepository;
import sz.d_2;
import sz.h_2;
import sz.i_2;

/**
 * Supplies GetPhoneNumberByIdUseCase through the shared AppModule2.instance, so this factory holds
 * no module field.
 */
public final class PhoneNumberUseCaseFactory2 implements d_2 {
    private final i_2 repositoryProvider;
    private final i_2 keyProvider;

    /**
     * The order is repository first, then dispatchers. Both parameters are i_2, so a swap compiles
     * but fails in get().
     */
    private PhoneNumberUseCaseFactory2(i_2 repositoryProvider, i_2 keyProvider) {
        this.repositoryProvider = repositoryProvider;
        this.keyProvider = keyProvider;
    }

    public static PhoneNumberUseCaseFactory2 create(i_2 repositoryProvider, i_2 keyProvider) {
        return new PhoneNumberUseCaseFactory2(repositoryProvider, keyProvider);
    }

    /**
     * Static form that lets callers with resolved dependencies bypass the providers.
     */
    public static GetPhoneNumberByIdUseCase providePhoneNumberUseCase(PhoneNumberRepository phoneNumberRepository, DispatchersProvider dispatchersProvider) {
        return (GetPhoneNumberByIdUseCase) h_2.f(AppModule2.instance.providePhoneNumberUseCase(phoneNumberRepository, dispatchersProvider));
    }

    /**
     * Both providers are queried on each call; the casts throw if a provider yields the wrong
     * type.
     */
    @Override
    public GetPhoneNumberByIdUseCase get() {
        return providePhoneNumberUseCase((PhoneNumberRepository) repositoryProvider.get(), (DispatchersProvider) keyProvider.get());
    }
}
