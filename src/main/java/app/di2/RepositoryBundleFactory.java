package app.di2;

import numbers.AreaCodeNumberSource;
import numbers.AvailableNumbersUseCase;
import numbers.CountryCodeNumberSource;
import numbers.LocationNumberSource;

/**
 * Builds an AvailableNumbersUseCase from three number sources.
 */
public final class RepositoryBundleFactory implements sz.d_2 {

    private final sz.i_2 firstProvider;

    private final sz.i_2 secondProvider;

    private final sz.i_2 thirdProvider;

    private RepositoryBundleFactory(sz.i_2 firstProvider,
                                    sz.i_2 secondProvider, sz.i_2 thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static RepositoryBundleFactory create(sz.i_2 firstProvider,
                                                 sz.i_2 secondProvider, sz.i_2 thirdProvider) {
        return new RepositoryBundleFactory(firstProvider, secondProvider, thirdProvider);
    }

    /**
     * The sources must arrive in the order country code, area code, location. Passing them in
     * another order will not compile.
     */
    public static AvailableNumbersUseCase provideRepositoryBundle(CountryCodeNumberSource firstSource,
                                                                   AreaCodeNumberSource secondSource, LocationNumberSource thirdSource) {
        return sz.h_2.f(AppModule2.Companion.provideAvailableNumbersUseCase(firstSource, secondSource, thirdSource));
    }

    @Override
    public AvailableNumbersUseCase get() {
        // The first provider must yield a CountryCodeNumberSource, the second an
        // AreaCodeNumberSource and the third a LocationNumberSource. Otherwise the casts throw.
        return provideRepositoryBundle((CountryCodeNumberSource) firstProvider.get(), (AreaCodeNumberSource) secondProvider.get(), (LocationNumberSource) thirdProvider.get());
    }
}
