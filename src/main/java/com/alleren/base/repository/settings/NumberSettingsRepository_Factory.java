/*
 * Builds NumberSettingsRepository instances for the Dagger object graph. create captures nine
 * providers, and each get call pulls one value from every provider, casts it to the matching
 * constructor parameter type and passes the nine values to newInstance, which calls the
 * constructor. The factory keeps no state besides the providers, so every get returns a new
 * repository. Whether the dependencies are shared depends on what each provider returns.
 * newInstance can also be called directly with ready-made dependencies, which skips the providers.
 */
package com.alleren.base.repository.settings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.analytics.EventListener;
import app.analytics3.AppExecutors;
import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.repository.http.apis.BaseApiManager;


public final class NumberSettingsRepository_Factory implements Factory {
    /**
     * The providers are stored without type arguments, so get relies on each one yielding the type
     * its cast names. A mismatch shows up as a ClassCastException when get runs, not when the
     * factory is built.
     */
    private final Provider appExecutorsProvider;
    private final Provider baseApiManagerProvider;
    private final Provider fileRepositoryProvider;
    private final Provider daoSessionProvider;
    private final Provider eventRepositoryProvider;
    private final Provider blockedNumbersDBTransactionProvider;
    private final Provider numbersDBTransactionProvider;
    private final Provider accountSubscriptionsDbTransactionProvider;
    /**
     * Supplies the EventListener passed as the last constructor argument.
     */
    private final Provider analyticsUseCaseProvider;

    /**
     * Private, so instances come only from create. It only stores the providers and calls none of
     * them, so no dependency is built until get.
     */
    private NumberSettingsRepository_Factory(Provider appExecutorsProvider, Provider baseApiManagerProvider, Provider fileRepositoryProvider, Provider daoSessionProvider, Provider eventRepositoryProvider, Provider blockedNumbersDBTransactionProvider, Provider numbersDBTransactionProvider, Provider accountSubscriptionsDbTransactionProvider, Provider analyticsUseCaseProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.baseApiManagerProvider = baseApiManagerProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.blockedNumbersDBTransactionProvider = blockedNumbersDBTransactionProvider;
        this.numbersDBTransactionProvider = numbersDBTransactionProvider;
        this.accountSubscriptionsDbTransactionProvider = accountSubscriptionsDbTransactionProvider;
        this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    }

    /**
     * Argument order must match the constructor's. Because every parameter has the same raw
     * Provider type, swapping two of them still compiles and only fails later in get.
     */
    public static NumberSettingsRepository_Factory create(Provider appExecutorsProvider, Provider baseApiManagerProvider, Provider fileRepositoryProvider, Provider daoSessionProvider, Provider eventRepositoryProvider, Provider blockedNumbersDBTransactionProvider, Provider numbersDBTransactionProvider, Provider accountSubscriptionsDbTransactionProvider, Provider analyticsUseCaseProvider) {
        return new NumberSettingsRepository_Factory(appExecutorsProvider, baseApiManagerProvider, fileRepositoryProvider, daoSessionProvider, eventRepositoryProvider, blockedNumbersDBTransactionProvider, numbersDBTransactionProvider, accountSubscriptionsDbTransactionProvider, analyticsUseCaseProvider);
    }

    public static NumberSettingsRepository newInstance(AppExecutors appExecutors, BaseApiManager baseApiManager, FileRepository fileRepository, DaoSession daoSession, EventRepository eventRepository, BlockedNumbersDBTransaction blockedNumbersDBTransaction, NumbersDBTransaction numbersDBTransaction, AccountSubscriptionsDbTransaction accountSubscriptionsDbTransaction, EventListener analyticsUseCase) {
        return new NumberSettingsRepository(appExecutors, baseApiManager, fileRepository, daoSession, eventRepository, blockedNumbersDBTransaction, numbersDBTransaction, accountSubscriptionsDbTransaction, analyticsUseCase);
    }

    @Override
    public NumberSettingsRepository get() {
        // Java evaluates arguments left to right, so the providers are queried in field order,
        // from appExecutors to the analytics listener. If one throws, the later ones are not
        // called and no repository is made.
        return newInstance((AppExecutors)appExecutorsProvider.get(), (BaseApiManager)baseApiManagerProvider.get(), (FileRepository)fileRepositoryProvider.get(), (DaoSession)daoSessionProvider.get(), (EventRepository)eventRepositoryProvider.get(), (BlockedNumbersDBTransaction)blockedNumbersDBTransactionProvider.get(), (NumbersDBTransaction)numbersDBTransactionProvider.get(), (AccountSubscriptionsDbTransaction)accountSubscriptionsDbTransactionProvider.get(), (EventListener)analyticsUseCaseProvider.get());
    }
}
