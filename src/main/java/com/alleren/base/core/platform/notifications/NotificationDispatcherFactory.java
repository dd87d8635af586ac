/*
 * Builds AppNotificationManager objects in two steps: construction with six dependencies, then
 * assignment of an AppExecutors field. create stores seven providers. get() resolves the six
 * constructor dependencies and calls createDispatcher. It then hands the new instance and the
 * resolved AppExecutors to NotificationDispatcherMembersInjector.injectHandler before returning
 * it. Each get() returns a new instance.
 */
package com.alleren.base.core.platform.notifications;

import android.content.Context;

import app.analytics3.AppExecutors;
import app.notifications.ConversationStyler;
import app.notifications.NotificationImageProcessor;

import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.NumbersDBTransaction;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationDispatcherFactory implements Factory<AppNotificationManager> {
    private final Provider<Context> contextProvider;

    private final Provider<ContactsManager> contactsProvider;

    private final Provider<NumbersDBTransaction> transactionProvider;

    private final Provider<ConversationStyler> conversationStylerProvider;

    private final Provider<NotificationImageProcessor> notificationImageProcessorProvider;

    private final Provider<NotificationPoster> notificationPosterProvider;

    private final Provider<AppExecutors> appExecutorsProvider;

    /**
     * Stores all seven providers without calling any of them.
     */
    private NotificationDispatcherFactory(Provider<Context> contextProvider, Provider<ContactsManager> contactsProvider, Provider<NumbersDBTransaction> transactionProvider, Provider<ConversationStyler> conversationStylerProvider, Provider<NotificationImageProcessor> notificationImageProcessorProvider, Provider<NotificationPoster> notificationPosterProvider, Provider<AppExecutors> appExecutorsProvider) {
        this.contextProvider = contextProvider;
        this.contactsProvider = contactsProvider;
        this.transactionProvider = transactionProvider;
        this.conversationStylerProvider = conversationStylerProvider;
        this.notificationImageProcessorProvider = notificationImageProcessorProvider;
        this.notificationPosterProvider = notificationPosterProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    /**
     * Takes seven providers, but only six feed the constructor; appExecutorsProvider is used by field
     * injection in get().
     */
    public static NotificationDispatcherFactory create(Provider<Context> contextProvider, Provider<ContactsManager> contactsProvider, Provider<NumbersDBTransaction> transactionProvider, Provider<ConversationStyler> conversationStylerProvider, Provider<NotificationImageProcessor> notificationImageProcessorProvider, Provider<NotificationPoster> notificationPosterProvider, Provider<AppExecutors> appExecutorsProvider) {
        return new NotificationDispatcherFactory(contextProvider, contactsProvider, transactionProvider, conversationStylerProvider, notificationImageProcessorProvider, notificationPosterProvider, appExecutorsProvider);
    }

    /**
     * Returns an object whose appExecutors field this factory has not yet set. Callers who use
     * this method directly must follow it with
     * NotificationDispatcherMembersInjector.injectHandler.
     */
    public static AppNotificationManager createDispatcher(Context context, ContactsManager contactsManager, NumbersDBTransaction transaction, ConversationStyler conversationStyler, NotificationImageProcessor notificationImageProcessor, NotificationPoster notificationPoster) {
        return new AppNotificationManager(context, contactsManager, transaction, conversationStyler, notificationImageProcessor, notificationPoster);
    }

    @Override
    public AppNotificationManager get() {
        // The six constructor dependencies are resolved left to right. The AppExecutors provider
        // is asked only afterwards, once the instance exists.
        AppNotificationManager instance = createDispatcher(contextProvider.get(), contactsProvider.get(), transactionProvider.get(), conversationStylerProvider.get(), notificationImageProcessorProvider.get(), notificationPosterProvider.get());
        // Must come after construction and before the return. Code inside the
        // AppNotificationManager constructor runs before this assignment and cannot count on
        // appExecutors having been set by this factory.
        NotificationDispatcherMembersInjector.injectHandler(instance, appExecutorsProvider.get());
        return instance;
    }
}
