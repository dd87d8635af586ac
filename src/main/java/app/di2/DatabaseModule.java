/*
 * Builds the encrypted greenDAO database stack and the transaction and notifier objects layered on
 * it. Construction follows a fixed chain: createDatabaseHelper gives the open helper, and
 * createEncryptedDatabase turns it plus a SharedPreferences into a Database. createDaoSession then
 * wraps that Database in a new session, which every transaction except EventsDBTransaction takes.
 * All methods are package-private, so only code in app.di2 can call them.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics3.DispatchersProvider;
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction;
import com.alleren.base.repository.database.AccountsDBTransaction;
import com.alleren.base.repository.database.AutoReplyRulesDBTransaction;
import com.alleren.base.repository.database.BlockedNumbersDBTransaction;
import com.alleren.base.repository.database.ContactsDBTransaction;
import com.alleren.base.repository.database.DBEncryptionUtil;
import com.alleren.base.repository.database.DaoMaster;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.database.AllerenDatabase;
import com.alleren.base.repository.database.NumbersDBTransaction;
import com.alleren.base.repository.dbnotifiers.AccountSubscriptionDBNotifier;
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier;

import org.greenrobot.greendao.database.Database;

public class DatabaseModule {

    DaoMaster.DevOpenHelper createDatabaseHelper(Context context) {
        // The file name is fixed as "alleren-encrypted.db" after concatenation, so every helper
        // built here opens the same database file.
        return new AllerenDatabase(context, "alleren-encrypted" + ".db");
    }


    Database createEncryptedDatabase(DaoMaster.DevOpenHelper devOpenHelper, SharedPreferences sharedPreferences) {
        // Encryption setup is delegated to DBEncryptionUtil.initialize, which receives the
        // preferences. The Database it returns is what createDaoSession needs, so this step must
        // run first.
        return DBEncryptionUtil.initialize(devOpenHelper, sharedPreferences);
    }

    DaoSession createDaoSession(Database encryptedDatabase) {
        // Each call creates a new DaoMaster and a new DaoSession. Transactions built from sessions
        // of different calls therefore do not share a session's cached entities.
        return new DaoMaster(encryptedDatabase).newSession();
    }

    NumbersDBTransaction createNumbersTransaction(DaoSession daoSession, NumbersDBNotifier numbersDBNotifier) {
        return new NumbersDBTransaction(daoSession, numbersDBNotifier);
    }

    NumbersDBNotifier createNumbersNotifier(DispatchersProvider dispatchersProvider) {
        return new NumbersDBNotifier(dispatchersProvider);
    }

    EventsDBTransaction createEventsTransaction() {
        // Built without a DaoSession, unlike the other transactions here.
        return new EventsDBTransaction();
    }

    ContactsDBTransaction createContactsTransaction(DaoSession daoSession) {
        return new ContactsDBTransaction(daoSession);
    }

    BlockedNumbersDBTransaction createBlockedNumbersTransaction(DaoSession daoSession) {
        return new BlockedNumbersDBTransaction(daoSession);
    }

    AccountsDBTransaction createAccountsTransaction(DaoSession daoSession) {
        return new AccountsDBTransaction(daoSession);
    }

    AccountSubscriptionsDbTransaction createAccountSubscriptionsTransaction(DaoSession daoSession,
                                                                            AccountSubscriptionDBNotifier accountSubscriptionDBNotifier) {
        return new AccountSubscriptionsDbTransaction(daoSession, accountSubscriptionDBNotifier);
    }

    AccountSubscriptionDBNotifier createAccountSubscriptionNotifier(DispatchersProvider dispatchersProvider) {
        // Returns a new notifier on every call. The subscriptions transaction and
        // BillingRepository share one only if the provider feeding them caches the result.
        return new AccountSubscriptionDBNotifier(dispatchersProvider);
    }

    AutoReplyRulesDBTransaction createAutoReplyRulesTransaction(DaoSession daoSession) {
        return new AutoReplyRulesDBTransaction(daoSession);
    }

}
