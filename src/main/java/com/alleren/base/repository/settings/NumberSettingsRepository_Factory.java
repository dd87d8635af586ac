package com.alleren.base.repository.settings;

import app.analytics.EventListener;
import app.analytics3.AppExecutors;
import com.alleren.base.repository.FileRepository;
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.events.EventRepository;
import com.alleren.base.repository.http.apis.BaseApiManager;

import sz.d_2;
import sz.i_2;

/**
 * Holds one source per constructor argument and builds a new NumberSettingsRepository on every
 * get(); it keeps no instance itself.
 */
public final class NumberSettingsRepository_Factory implements d_2 {
    private final i_2 appExecutorsProvider;
    private final i_2 baseApiManagerProvider;
    private final i_2 fileRepositoryProvider;
    private final i_2 daoSessionProvider;
    private final i_2 eventRepositoryProvider;
    private final i_2 blockedNumbersDBTransactionProvider;
    private final i_2 numbersDBTransactionProvider;
    private final i_2 accountSubscriptionsDbTransactionProvider;
    private final i_2 analyticsUseCaseProvider;

    /**
     * Sources are stored in constructor argument order; get() reads them in the same order, so
     * reordering here must be matched there.
     */
    private NumberSettingsRepository_Factory(i_2 appExecutorsProvider, i_2 baseApiManagerProvider, i_2 fileRepositoryProvider, i_2 daoSessionProvider, i_2 eventRepositoryProvider, i_2 blockedNumbersDBTransactionProvider, i_2 numbersDBTransactionProvider, i_2 accountSubscriptionsDbTransactionProvider, i_2 analyticsUseCaseProvider) {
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
     * Nothing is resolved here; each source is only asked for a value when get() runs.
     */
    public static NumberSettingsRepository_Factory create(i_2 appExecutorsProvider, i_2 baseApiManagerProvider, i_2 fileRepositoryProvider, i_2 daoSessionProvider, i_2 eventRepositoryProvider, i_2 blockedNumbersDBTransactionProvider, i_2 numbersDBTransactionProvider, i_2 accountSubscriptionsDbTransactionProvider, i_2 analyticsUseCaseProvider) {
        return new NumberSettingsRepository_Factory(appExecutorsProvider, baseApiManagerProvider, fileRepositoryProvider, daoSessionProvider, eventRepositoryProvider, blockedNumbersDBTransactionProvider, numbersDBTransactionProvider, accountSubscriptionsDbTransactionProvider, analyticsUseCaseProvider);
    }

    /**
     * Builds the repository directly from ready values, bypassing the sources; argument order must
     * match the NumberSettingsRepository constructor.
     */
    public static NumberSettingsRepository newInstance(AppExecutors appExecutors, BaseApiManager baseApiManager, FileRepository fileRepository, DaoSession daoSession, EventRepository eventRepository, BlockedNumbersDBTransaction blockedNumbersDBTransaction, NumbersDBTransaction numbersDBTransaction, AccountSubscriptionsDbTransaction accountSubscriptionsDbTransaction, EventListener analyticsUseCase) {
        return new NumberSettingsRepository(appExecutors, baseApiManager, fileRepository, daoSession, eventRepository, blockedNumbersDBTransaction, numbersDBTransaction, accountSubscriptionsDbTransaction, analyticsUseCase);
    }

    /**
     * Each call pulls a fresh value from every source and casts it; a source yielding the wrong
     * type fails here with a ClassCastException.
     */
    @Override
    public NumberSettingsRepository get() {
        return newInstance((AppExecutors)appExecutorsProvider.get(), (BaseApiManager)baseApiManagerProvider.get(), (FileRepository)fileRepositoryProvider.get(), (DaoSession)daoSessionProvider.get(), (EventRepository)eventRepositoryProvider.get(), (BlockedNumbersDBTransaction)blockedNumbersDBTransactionProvider.get(), (NumbersDBTransaction)numbersDBTransactionProvider.get(), (AccountSubscriptionsDbTransaction)accountSubscriptionsDbTransactionProvider.get(), (EventListener)analyticsUseCaseProvider.get());
    }
}
