/*
 * Supplies an AvailableNumbersUseCase to a Dagger graph by passing three number sources to the
 * static AppModule2.Providers.bindAvailableNumbersUseCase.
 */
package app.di2;

import numbersearch.AreaCodeNumberSource;
import numbersearch.AvailableNumbersUseCase;
import numbersearch.CountryCodeNumberSource;
import numbersearch.LocationNumberSource;

public final class RepositoryBundleFactory implements dagger.internal.Factory {

    /**
     * The three providers differ only by position: the first yields the CountryCodeNumberSource,
     * the second the AreaCodeNumberSource and the third the LocationNumberSource.
     */
    private final dagger.internal.Provider firstProvider;

    private final dagger.internal.Provider secondProvider;

    private final dagger.internal.Provider thirdProvider;

    private RepositoryBundleFactory(dagger.internal.Provider firstProvider,
                                    dagger.internal.Provider secondProvider, dagger.internal.Provider thirdProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static RepositoryBundleFactory create(dagger.internal.Provider firstProvider,
                                                 dagger.internal.Provider secondProvider, dagger.internal.Provider thirdProvider) {
        return new RepositoryBundleFactory(firstProvider, secondProvider, thirdProvider);
    }

    /**
     * Static so the result can be built without a factory; a null from the binding method throws
     * NullPointerException.
     */
    public static AvailableNumbersUseCase provideRepositoryBundle(CountryCodeNumberSource firstSource,
                                                                   AreaCodeNumberSource secondSource, LocationNumberSource thirdSource) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(AppModule2.Providers.bindAvailableNumbersUseCase(firstSource, secondSource, thirdSource));
    }

    @Override
    public AvailableNumbersUseCase get() {
        // Passing providers to create in the wrong order surfaces as a ClassCastException here,
        // since each cast names a different source type.
        return provideRepositoryBundle((CountryCodeNumberSource) firstProvider.get(), (AreaCodeNumberSource) secondProvider.get(), (LocationNumberSource) thirdProvider.get());
    }
}
