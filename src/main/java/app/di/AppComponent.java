/*
 * Declares the application-wide object graph: one inject method that fills an AllerenApp,
 * accessors for the database session, the API manager, the contacts and notification managers and
 * three database transaction helpers, and a nested Builder that takes the two modules before build
 * returns the component.
 */
package app.di;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.platform.notifications.AppNotificationManager;
import com.alleren.base.repository.contacts.ContactsManager;
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;
import com.alleren.base.repository.database.ContactsDBTransaction;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.http.apis.BaseApiManager;

import app.di2.AppModule;
import app.di2.NetworkModule;

public interface AppComponent {
    void inject(AllerenApp application);

    DaoSession getDaoSession();

    BaseApiManager getApiManager();

    ContactsManager getContactsManager();

    AppNotificationManager getNotificationManager();

    AccountSubscriptionsDbTransaction getAccountSubscriptionsDbTransaction();

    ContactsDBTransaction getContactsDbTransaction();

    NumbersDBTransaction getNumbersDbTransaction();

    /**
     * Both module setters return the builder so calls can chain, and build comes last.
     */
    interface Builder {
        Builder setAppModule(AppModule appModule);

        Builder setNetworkModule(NetworkModule networkModule);

        AppComponent build();
    }
}
