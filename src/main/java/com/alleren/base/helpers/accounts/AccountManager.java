/*
 * Keeps the signed-in Account cached in memory and stores it through AccountsDBTransaction, where
 * "signed in" is the row's SignedIn flag. It also handles reads, updates, sign-out and credential
 * changes. The constructor registers the instance on the default EventBus. After that, any save or
 * update with notify true posts an AccountUpdateEvent, and onAccountUpdatedEvent uses it to
 * replace the cache on the main thread. initialize should run first: if two or more rows are
 * flagged signed in, it signs them all out before loading. Password and username changes send a
 * PUT request carrying hashed passwords, and the local row changes only in the success handler.
 */
package com.alleren.base.helpers.accounts;

import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.alibaba.fastjson.JSONObject;
import com.alleren.base.AllerenApp;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.databaseTransaction.AccountDeletionDatabaseTransactions;
import com.alleren.base.databaseTransaction.InitialSyncStatusDBTransaction;
import com.alleren.base.eventBus.accountEvents.AccountCredentialEvent;
import com.alleren.base.eventBus.accountEvents.AccountSignedOutEvent;
import com.alleren.base.eventBus.accountEvents.AccountUpdateEvent;
import com.alleren.base.helpers.SecurityHelper;
import com.alleren.base.helpers.Validator;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.util.ShortcutUtil;
import com.alleren.base.models.server.Account;
import com.alleren.base.services.InitialSyncService;
import com.alleren.base.services.jobServices.ExpiredNumberJobService;
import com.alleren.base.services.jobServices.SubscriptionReminderJobService;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Singleton
public class AccountManager
{
    /**
     * Prefix for the message of the exception thrown by syncAccountFields.
     */
    private static final String TAG = "AccountManager";
    /**
     * Cached signed-in account. It is null before initialize, after sign-out, or when no row is
     * signed in, and getAccount and getAccountId reload it lazily.
     */
    private Account account;
    private AccountsDBTransaction accountsDBTransaction;
    private AccountDeletionDatabaseTransactions accountDeletionDatabaseTransactions;
    private InitialSyncStatusDBTransaction initialSyncStatusDBTransaction;
    /**
     * Holds per-account keys such as id + "_eventSync" along with app-wide flags, which
     * removeUserDefaults clears.
     */
    private SharedPreferences settings;

    @Inject
    public AccountManager(AccountsDBTransaction accountsDBTransaction, AccountDeletionDatabaseTransactions accountDeletionDatabaseTransactions,
            InitialSyncStatusDBTransaction initialSyncStatusDBTransaction, SharedPreferences settings)
    {
        this.accountsDBTransaction = accountsDBTransaction;
        this.accountDeletionDatabaseTransactions = accountDeletionDatabaseTransactions;
        this.initialSyncStatusDBTransaction = initialSyncStatusDBTransaction;
        this.settings = settings;
        // Registering here means the instance receives every AccountUpdateEvent from now on,
        // including events caused by its own updates.
        EventBus.getDefault().register(this);

    }

    public void initialize()
    {
        // find() below asks for a unique signed-in row. With two signed-in rows, for example A and
        // B, both are signed out and written back, so find() then returns null. A list of zero or
        // one row leaves everything as it is.
        List<Account> accountList = accountsDBTransaction.findAllSignedIn();

        if (accountList != null && accountList.size() > 1)
        {
            signoutAllAccounts(accountList);
        }

        account = accountsDBTransaction.find();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountUpdatedEvent(AccountUpdateEvent event)
    {
        // The sign-out paths also post this event, with signedIn false. Ignoring those keeps the
        // cache null once sign-out has cleared it.
        if (event.account.getSignedIn())
        {
            setAccount(event.account);
        }

    }

    /**
     * With notify true, the event posted by the DB layer refreshes the cache through
     * onAccountUpdatedEvent.
     */
    public void save(@NonNull Account account, @NonNull boolean notify)
    {
        accountsDBTransaction.save(account, notify);

    }

    /**
     * If skipSyncFields is true, the stored signed-in row neither fills in missing first-sync or
     * session fields nor overwrites the hash password.
     */
    public void updateAccount(@NonNull Account account, @NonNull boolean notify, boolean skipSyncFields)
    {
        accountsDBTransaction.update(account, notify, skipSyncFields);
    }

    @Nullable
    public Account getAccount()
    {
        // Lazy reload for the case where the cache is empty, for example before initialize or
        // right after a sign-out.
        if (account == null)
        {
            account = accountsDBTransaction.find();
            if (account == null)
            {
                return null;
            }
        }

        // Hands out a new Account built from the cache. Edits to it reach the cache only through a
        // save or update with notify true.
        return new Account(account);
    }

    private void setAccount(@NonNull Account account)
    {
        this.account = account;
    }


    @Nullable
    public Account getAccountById(String id)
    {
        // Looks up by id whatever the signed-in flag is, and leaves the cache untouched.
        Account account = accountsDBTransaction.findById(id);

        if (account == null)
        {
            return null;
        }

        return new Account(account);
    }

    /**
     * Returns an empty string rather than null when nothing is signed in. As a side effect it
     * fills the cache.
     */
    public String getAccountId()
    {
        if (this.account != null)
        {
            return this.account.getId();
        }
        else
        {
            this.account = accountsDBTransaction.find();
            return this.account != null ? this.account.getId() : "";
        }
    }

    public void signoutCurrentAccount()
    {
        if (account != null)
        {
            signoutAccount(account);
        }
    }

    /**
     * Cancels the initial sync and clears the signed-in and first-sync flags. It writes the row
     * with notify true and then clears the stored sync status. Unlike signoutAllAccounts, it keeps
     * the preferences.
     */
    public void signoutAccount(@NonNull Account account)
    {
        InitialSyncService.cancelSync();

        account.setSignedIn(false);
        account.setCompletedFirstSync(false);

        // Compares ids rather than references, because callers usually pass objects obtained from
        // getAccount, not the cached instance.
        if (this.account != null && account.getId().equals(this.account.getId()))
        {
            this.account = null;
        }

        accountsDBTransaction.update(account, true, false);
        initialSyncStatusDBTransaction.clearStatus();
    }

    /**
     * Runs from initialize when several rows are signed in. For each account it also removes the
     * stored preferences. It then uncaches the shared number and writes all rows in one batch that
     * skips sync-field merging and posts no update events.
     */
    private void signoutAllAccounts(List<Account> accountList)
    {
        InitialSyncService.cancelSync();

        for (Account signedInAccount : accountList)
        {
            signedInAccount.setSignedIn(false);
            signedInAccount.setCompletedFirstSync(false);
            removeUserDefaults(signedInAccount);
        }

        initialSyncStatusDBTransaction.clearStatus();
        SharedData.getInstance().uncacheNumber();
        updateAccounts(accountList);
        this.account = null;
    }


    /**
     * Alarms and the app-wide keys are cleared even when account is null, while per-account keys
     * need a non-null account. AccountSignedOutEvent is posted either way, and the result is
     * always true.
     */
    @VisibleForTesting
    public boolean removeUserDefaults(Account account)
    {
        ExpiredNumberJobService.unregisterAlarms();
        SubscriptionReminderJobService.unregisterAlarms();

        if (account != null)
        {
            settings.edit().remove(account.getId() + "_eventSync").apply(); // set defaults
            settings.edit().remove(account.getId() + "_pwdchange").apply(); // set defaults
        }

        settings.edit().remove("askedForPasswordProtect").apply(); // set defaults
        settings.edit().remove("inappSound").apply(); // set defaults
        settings.edit().remove("inappVibrate").apply(); // set defaults
        // This flag is written as false, unlike the other keys, which are removed.
        settings.edit().putBoolean("syncedAccount", false).apply(); // set defaults
        EventBus.getDefault().post(new AccountSignedOutEvent(account));
        ShortcutUtil.clearShortCuts();

        return true;
    }

    /**
     * Expects a cached account. It changes the cached instance itself and then persists it with
     * notify true.
     */
    public void updatePassword(String password)
    {
        account.setPassword(password);
        account.clearTempPassword();
        accountsDBTransaction.update(account, true, false);
    }

    /**
     * Skips the database call for an empty list.
     */
    private void updateAccounts(@NonNull List<Account> accountList)
    {
        if (accountList.size() > 0)
        {
            accountsDBTransaction.forceUpdateFromList(accountList);
        }

    }

    /**
     * Only moves syncedAt forward. If the stored value is 500, a call with 400 or 500 returns
     * early and a call with 600 is saved. synchronized keeps the compare and the set together
     * across threads.
     */
    public synchronized void updateSyncedAt(long syncedAt)
    {
        if (account == null || syncedAt <= account.getSyncedAt())
        {
            return;
        }

        account.setSyncedAt(syncedAt);
        // Notify false is enough here because the cached instance itself was changed.
        updateAccount(account, false, false);
    }

    public void updateCompletedFirstSync()
    {
        // Does nothing when no account is cached.
        if (account == null)
        {
            return;
        }

        account.setCompletedFirstSync(true);
        updateAccount(account, false, false);
    }

    /**
     * Takes the hash password and syncedAt from the stored row with the same id, marks the account
     * signed in and persists it with notify true. That update then caches the account through
     * onAccountUpdatedEvent. An unknown id throws a RuntimeException.
     */
    public void syncAccountFields(@NonNull Account account)
    {
        Account account1 = accountsDBTransaction.findById(account.getId());

        if (account1 == null)
        {
            throw new RuntimeException(TAG + " Wrong account received to sync fields");
        }


        account.setHashPassword(account1.getHashPassword());
        account.setSyncedAt(account1.getSyncedAt());
        account.clearTempPassword();
        account.setSignedIn(true);
        accountsDBTransaction.update(account, true, false);

    }

    /**
     * Resetting first-sync and syncedAt to 0 makes the migrated row look as if it had never
     * synced. migrateAccount writes without merging sync fields or posting events.
     */
    public void migrateLegacyAccount(@NonNull Account account)
    {
        account.setCompletedFirstSync(false);
        account.setSyncedAt(0L);
        accountsDBTransaction.migrateAccount(account);
    }

    /**
     * Only runs when an account is cached.
     */
    public void deleteTableEntries(@NonNull String tableName)
    {
        if (account != null)
        {
            accountDeletionDatabaseTransactions.deleteTableEntries(tableName);
        }
    }

    public boolean needsToAcceptTOS()
    {
        if (account == null)
        {
            return false;
        }

        // A required version of 0 means no requirement. Otherwise, with a required version of 3,
        // an accepted version of 2 gives true and 3 gives false.
        if (SharedData.getInstance().getRequiredTermsOfServiceVersion() == 0)
        {
            return false;
        }


        return SharedData.getInstance().getRequiredTermsOfServiceVersion() > account.getAcceptedTOS();
    }

    /**
     * Uses a fresh Account from getAccount. The new hash is built from the username and the new
     * password, and oldPassword is the stored hash. On success, notify true lets the event refresh
     * the cache. Both outcomes show a long toast.
     */
    public void changePassword(final String password)
    {

        final Account useraccount = getAccount();

        if (useraccount == null)
        {
            Toast.makeText(AllerenApp.getContext(), R.string.accountSettingsToastPasswordChangeFailed, Toast.LENGTH_LONG).show();
            return;
        }

        JSONObject object = new JSONObject();
        object.put("username", useraccount.getUsername());
        object.put("newPassword", SecurityHelper.getHashPasswordWithUsername(useraccount.getUsername(), password));
        object.put("oldPassword", useraccount.getHashPassword());

        HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler()
        {
            @Override
            public void onSuccess(HTTPHelper.HTTPResponse response)
            {
                useraccount.setPassword(password);
                useraccount.clearTempPassword();
                updateAccount(useraccount, true, false);
                Toast.makeText(AllerenApp.getContext(), R.string.accountSettingsToastPasswordChanged, Toast.LENGTH_LONG).show();
            }
        };

        HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler()
        {
            @Override
            public void onError(HTTPHelper.HTTPResponse response)
            {
                Toast.makeText(AllerenApp.getContext(), R.string.accountSettingsToastPasswordChangeFailed, Toast.LENGTH_LONG).show();
            }
        };

        AllerenApp.startTask(1, new AsyncRestHelper(AllerenApp.getContext())
                .from(AllerenApp.getTokenApi() + "/users/changePassword")
                .withMethod(HTTPHelper.Method.PUT)
                .onSuccess(successHandler)
                .onError(errorHandler)
                .withCredentials()
                .withObject(object));

    }

    public void changeAccountDetail(final String accountName, final String confirmUsername, final String password)
    {
        // Checks run in order, and the first failure posts AccountCredentialEvent(false, message)
        // and returns. The password must have at least 4 characters, accountName must equal
        // confirmUsername ignoring case, and accountName must pass email validation. For example,
        // "abc" fails the first check.
        if (password == null || password.length() < 4)
        {
            EventBus.getDefault().post(new AccountCredentialEvent(false, R.string.accountSettingsToastPasswordToShort));
            return;
        }

        if (accountName == null || !accountName.equalsIgnoreCase(confirmUsername))
        {
            EventBus.getDefault().post(new AccountCredentialEvent(false, R.string.accountSettingsToastUsernameMismatch));
            return;
        }

        if (!Validator.validateEmail(accountName))
        {
            EventBus.getDefault().post(new AccountCredentialEvent(false, R.string.accountSettingsToastUsernameInvalid));
            return;
        }

        JSONObject object = new JSONObject();
        object.put("newUsername", accountName);
        object.put("newPassword", SecurityHelper.getHashPasswordWithUsername(accountName, password));
        // Both hashes use the same plain password: the old one paired with the current username,
        // the new one with accountName.
        object.put("oldPassword", SecurityHelper.getHashPasswordWithUsername(getAccount().getUsername(), password));

        HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler()
        {
            @Override
            public void onSuccess(HTTPHelper.HTTPResponse response)
            {
                // getAccount is called again when the response arrives, so the change is applied
                // to whatever account is cached at that moment.
                final Account account = getAccount();
                account.setUsername(accountName);
                account.setPassword(password);
                // skipSyncFields true keeps the stored row's hash password from being copied back
                // onto the account now that its username and password have changed.
                updateAccount(account, true, true);

                EventBus.getDefault().post(new AccountCredentialEvent(true, R.string.settingsChangeAccountUsernameSuccess));
            }
        };

        HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler()
        {
            @Override
            public void onError(HTTPHelper.HTTPResponse response)

            {
                // Every server error is reported as an invalid username.
                EventBus.getDefault().post(new AccountCredentialEvent(false, R.string.accountSettingsToastUsernameInvalid));
            }
        };



        AllerenApp.startTask(1, new AsyncRestHelper(AllerenApp.getContext())
                .from(AllerenApp.getTokenApi() + "/users/changeUsername")
                .withMethod(HTTPHelper.Method.PUT)
                .onSuccess(successHandler)
                .onError(errorHandler)
                .withCredentials()
                .withObject(object));
    }
}
