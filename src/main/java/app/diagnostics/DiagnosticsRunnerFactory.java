package app.diagnostics;

import android.content.Context;

import com.alleren.base.repository.AccountManager;
import com.alleren.base.repository.AllerenImageUploader;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.http.apis.BaseApiManager;
import com.alleren.base.settings.support.diagnostics.DiagnosticsRunner;
import com.alleren.base.telephony.CallController;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.sms.SmsSender;
import app.power.PowerManagerWrapper;

/**
 * Dagger factory that builds a new DiagnosticsRunner on every get(), from eleven providers.
 */
public final class DiagnosticsRunnerFactory implements Factory<DiagnosticsRunner> {

    /**
     * Each provider is resolved on every get(), never cached here. Scoping depends on what each
     * provider itself returns.
     */
    private final Provider accountManager;

    private final Provider initialSyncStatusProvider;

    private final Provider apiManagerProvider;

    private final Provider contextProvider;

    private final Provider telephonyProvider;

    private final Provider dispatcherProvider;

    private final Provider imageUploaderProvider;

    private final Provider numbersProvider;

    private final Provider blockedNumbersProvider;

    private final Provider contactsProvider;

    private final Provider preferencesProvider;

    /**
     * Private so that instances come only from create(). The argument order must match the order
     * in createDiagnostics.
     */
    private DiagnosticsRunnerFactory(Provider accountManager,
                                     Provider initialSyncStatusProvider,
                                     Provider apiManagerProvider,
                                     Provider contextProvider,
                                     Provider telephonyProvider,
                                     Provider dispatcherProvider,
                                     Provider imageUploaderProvider,
                                     Provider numbersProvider,
                                     Provider blockedNumbersProvider,
                                     Provider contactsProvider,
                                     Provider preferencesProvider) {
        this.accountManager = accountManager;
        this.initialSyncStatusProvider = initialSyncStatusProvider;
        this.apiManagerProvider = apiManagerProvider;
        this.contextProvider = contextProvider;
        this.telephonyProvider = telephonyProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.imageUploaderProvider = imageUploaderProvider;
        this.numbersProvider = numbersProvider;
        this.blockedNumbersProvider = blockedNumbersProvider;
        this.contactsProvider = contactsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Keeps the providers for later; nothing is resolved until get() is called.
     */
    public static DiagnosticsRunnerFactory create(Provider accountManager,
                                                  Provider initialSyncStatusProvider,
                                                  Provider apiManagerProvider,
                                                  Provider contextProvider,
                                                  Provider telephonyProvider,
                                                  Provider dispatcherProvider,
                                                  Provider imageUploaderProvider,
                                                  Provider numbersProvider,
                                                  Provider blockedNumbersProvider,
                                                  Provider contactsProvider,
                                                  Provider preferencesProvider) {
        return new DiagnosticsRunnerFactory(accountManager, initialSyncStatusProvider, apiManagerProvider,
                contextProvider, telephonyProvider, dispatcherProvider, imageUploaderProvider, numbersProvider,
                blockedNumbersProvider, contactsProvider, preferencesProvider);
    }

    /**
     * Builds the runner straight from resolved dependencies, for callers that already hold
     * instances. The arguments go to the DiagnosticsRunner constructor positionally, so reordering
     * the parameters here or there silently swaps dependencies of the same type. The names
     * dispatcher and preferences do not match the SmsSender and PowerManagerWrapper types they
     * carry; the types decide what is passed.
     */
    public static DiagnosticsRunner createDiagnostics(AccountManager accountManager,
                                                      InitialSyncStatusDBTransaction initialSyncStatusTransaction,
                                                      BaseApiManager apiManager,
                                                      Context context,
                                                      CallController telephony,
                                                      SmsSender dispatcher,
                                                      AllerenImageUploader imageUploader,
                                                      NumbersDBTransaction numbersTransaction,
                                                      BlockedNumbersDBTransaction blockedNumbersTransaction,
                                                      ContactsManager contactsManager,
                                                      PowerManagerWrapper preferences) {

        return new DiagnosticsRunner(
                accountManager,
                initialSyncStatusTransaction,
                apiManager,
                context,
                telephony,
                dispatcher,
                imageUploader,
                numbersTransaction,
                blockedNumbersTransaction,
                contactsManager,
                preferences);
    }

    /**
     * Each provider result is cast to the type createDiagnostics expects. A provider bound to the
     * wrong type fails here with a ClassCastException at runtime, not at compile time.
     */
    @Override
    public DiagnosticsRunner get() {
        // Every provider is resolved again on each call, so unscoped dependencies yield fresh
        // instances for every runner.
        return createDiagnostics(
                (AccountManager)accountManager.get(),
                (InitialSyncStatusDBTransaction)initialSyncStatusProvider.get(),
                (BaseApiManager)apiManagerProvider.get(),
                (Context)contextProvider.get(),
                (CallController)telephonyProvider.get(),
                (SmsSender)dispatcherProvider.get(),
                (AllerenImageUploader)imageUploaderProvider.get(),
                (NumbersDBTransaction)numbersProvider.get(),
                (BlockedNumbersDBTransaction)blockedNumbersProvider.get(),
                (ContactsManager)contactsProvider.get(),
                (PowerManagerWrapper)preferencesProvider.get());
    }
}
