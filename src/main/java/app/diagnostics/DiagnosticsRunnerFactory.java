/*
 * Dagger factory that assembles a DiagnosticsRunner from eleven collaborators: account, sync
 * status, API, context, telephony, SMS, image upload, number storage, blocked-number storage,
 * contacts and power management. It keeps one Provider per collaborator. get resolves all eleven
 * in parameter order, casts each raw result to its expected type and passes them to
 * createDiagnostics, which calls the runner's constructor. Instances come only from create,
 * because the constructor is private. No runner is cached, so each get builds a new one.
 */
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
 * Implements Factory so dagger can call get whenever a DiagnosticsRunner is needed. The factory
 * holds only its providers and no other state.
 */
public final class DiagnosticsRunnerFactory implements Factory<DiagnosticsRunner> {

    /**
     * The provider fields are raw, so their element types are checked only by the casts in get.
     * Each field must hold the provider for the type cast at its position there.
     */
    private final Provider accountManagerProvider;

    private final Provider initialSyncStatusProvider;

    private final Provider apiManagerProvider;

    private final Provider contextProvider;

    private final Provider telephonyProvider;

    private final Provider smsSenderProvider;

    private final Provider imageUploaderProvider;

    private final Provider numbersProvider;

    private final Provider blockedNumbersProvider;

    private final Provider contactsProvider;

    private final Provider powerManagerWrapperProvider;

    /**
     * Stores the providers without calling any of them, so nothing is resolved until get runs.
     */
    private DiagnosticsRunnerFactory(Provider accountManagerProvider,
                                     Provider initialSyncStatusProvider,
                                     Provider apiManagerProvider,
                                     Provider contextProvider,
                                     Provider telephonyProvider,
                                     Provider smsSenderProvider,
                                     Provider imageUploaderProvider,
                                     Provider numbersProvider,
                                     Provider blockedNumbersProvider,
                                     Provider contactsProvider,
                                     Provider powerManagerWrapperProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.initialSyncStatusProvider = initialSyncStatusProvider;
        this.apiManagerProvider = apiManagerProvider;
        this.contextProvider = contextProvider;
        this.telephonyProvider = telephonyProvider;
        this.smsSenderProvider = smsSenderProvider;
        this.imageUploaderProvider = imageUploaderProvider;
        this.numbersProvider = numbersProvider;
        this.blockedNumbersProvider = blockedNumbersProvider;
        this.contactsProvider = contactsProvider;
        this.powerManagerWrapperProvider = powerManagerWrapperProvider;
    }

    /**
     * This is the only way to build the factory from outside. The argument order exactly matches
     * the private constructor's. Because every parameter is a raw Provider, a swapped pair of
     * arguments still compiles and wires the wrong provider into a field.
     */
    public static DiagnosticsRunnerFactory create(Provider accountManagerProvider,
                                                  Provider initialSyncStatusProvider,
                                                  Provider apiManagerProvider,
                                                  Provider contextProvider,
                                                  Provider telephonyProvider,
                                                  Provider smsSenderProvider,
                                                  Provider imageUploaderProvider,
                                                  Provider numbersProvider,
                                                  Provider blockedNumbersProvider,
                                                  Provider contactsProvider,
                                                  Provider powerManagerWrapperProvider) {
        // Forwards its arguments to the constructor in the same order, without wrapping or
        // checking them.
        return new DiagnosticsRunnerFactory(accountManagerProvider, initialSyncStatusProvider, apiManagerProvider,
                contextProvider, telephonyProvider, smsSenderProvider, imageUploaderProvider, numbersProvider,
                blockedNumbersProvider, contactsProvider, powerManagerWrapperProvider);
    }

    /**
     * Builds the runner straight from resolved dependencies, for callers that already hold
     * instances. The arguments go to the DiagnosticsRunner constructor positionally, so reordering
     * the parameters here or there silently swaps dependencies of the same type.
     */
    public static DiagnosticsRunner createDiagnostics(AccountManager accountManager,
                                                      InitialSyncStatusDBTransaction initialSyncStatusTransaction,
                                                      BaseApiManager apiManager,
                                                      Context context,
                                                      CallController telephony,
                                                      SmsSender smsSender,
                                                      AllerenImageUploader imageUploader,
                                                      NumbersDBTransaction numbersTransaction,
                                                      BlockedNumbersDBTransaction blockedNumbersTransaction,
                                                      ContactsManager contactsManager,
                                                      PowerManagerWrapper powerManagerWrapper) {

        // The runner is constructed directly, with no caching. Each call yields a separate
        // DiagnosticsRunner that shares whichever dependency instances were passed in.
        return new DiagnosticsRunner(
                accountManager,
                initialSyncStatusTransaction,
                apiManager,
                context,
                telephony,
                smsSender,
                imageUploader,
                numbersTransaction,
                blockedNumbersTransaction,
                contactsManager,
                powerManagerWrapper);
    }

    @Override
    public DiagnosticsRunner get() {
        // Each provider is called once per get, in field order, before the runner is built. A
        // provider that throws aborts the build, and its exception propagates. A wrong type fails
        // its cast with ClassCastException: if contextProvider yielded a non-Context, the fourth
        // cast fails and the remaining seven providers are never called. A null result passes its
        // cast unchanged and reaches the constructor.
        return createDiagnostics(
                (AccountManager)accountManagerProvider.get(),
                (InitialSyncStatusDBTransaction)initialSyncStatusProvider.get(),
                (BaseApiManager)apiManagerProvider.get(),
                (Context)contextProvider.get(),
                (CallController)telephonyProvider.get(),
                (SmsSender)smsSenderProvider.get(),
                (AllerenImageUploader)imageUploaderProvider.get(),
                (NumbersDBTransaction)numbersProvider.get(),
                (BlockedNumbersDBTransaction)blockedNumbersProvider.get(),
                (ContactsManager)contactsProvider.get(),
                (PowerManagerWrapper)powerManagerWrapperProvider.get());
    }
}
