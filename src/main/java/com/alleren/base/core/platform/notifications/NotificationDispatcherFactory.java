package com.alleren.base.core.platform.notifications;

import android.content.Context;

import app.analytics3.AppExecutors;
import app.notifications.ConversationStyler;
import app.notifications.NotificationImageProcessor;

import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.NumbersDBTransaction;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Produces AppNotificationManager in two steps: constructor arguments first, then field injection
 * of the executors.
 */
public final class NotificationDispatcherFactory implements Factory<AppNotificationManager> {
    private final Provider<Context> contextProvider;

    private final Provider<ContactsManager> contactsProvider;

    private final Provider<NumbersDBTransaction> transactionProvider;

    private final Provider<ConversationStyler> conversationStylerProvider;

    private final Provider<NotificationImageProcessor> notificationImageProcessorProvider;

    private final Provider<NotificationPoster> notificationHelperProvider;

    private final Provider<AppExecutors> handlerProvider;

    private NotificationDispatcherFactory(Provider<Context> contextProvider, Provider<ContactsManager> contactsProvider, Provider<NumbersDBTransaction> transactionProvider, Provider<ConversationStyler> conversationStylerProvider, Provider<NotificationImageProcessor> notificationImageProcessorProvider, Provider<NotificationPoster> notificationHelperProvider, Provider<AppExecutors> handlerProvider) {
        this.contextProvider = contextProvider;
        this.contactsProvider = contactsProvider;
        this.transactionProvider = transactionProvider;
        this.conversationStylerProvider = conversationStylerProvider;
        this.notificationImageProcessorProvider = notificationImageProcessorProvider;
        this.notificationHelperProvider = notificationHelperProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * Takes seven providers, but only six feed the constructor; handlerProvider is used by field
     * injection in get().
     */
    public static NotificationDispatcherFactory create(Provider<Context> contextProvider, Provider<ContactsManager> contactsProvider, Provider<NumbersDBTransaction> transactionProvider, Provider<ConversationStyler> conversationStylerProvider, Provider<NotificationImageProcessor> notificationImageProcessorProvider, Provider<NotificationPoster> notificationHelperProvider, Provider<AppExecutors> handlerProvider) {
        return new NotificationDispatcherFactory(contextProvider, contactsProvider, transactionProvider, conversationStylerProvider, notificationImageProcessorProvider, notificationHelperProvider, handlerProvider);
    }

    /**
     * Returns an instance whose appExecutors field is not yet set; callers using this directly
     * must inject it themselves.
     */
    public static AppNotificationManager createDispatcher(Context context, ContactsManager contactsManager, NumbersDBTransaction transaction, ConversationStyler conversationStyler, NotificationImageProcessor notificationImageProcessor, NotificationPoster notificationHelper) {
        return new AppNotificationManager(context, contactsManager, transaction, conversationStyler, notificationImageProcessor, notificationHelper);
    }

    @Override
    public AppNotificationManager get() {
        // The constructor runs before appExecutors is assigned, so the constructor cannot rely on
        // that field.
        AppNotificationManager instance = createDispatcher(contextProvider.get(), contactsProvider.get(), transactionProvider.get(), conversationStylerProvider.get(), notificationImageProcessorProvider.get(), notificationHelperProvider.get());
        // Must run before the instance is returned so callers never see it without executors.
        NotificationDispatcherMembersInjector.injectHandler(instance, handlerProvider.get());
        return instance;
    }
}
