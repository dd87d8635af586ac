/*
 * Keeps one cached current Account in memory, backed by the accounts database, and drives
 * sign-out, settings cleanup and sync-timestamp updates around it. The constructor registers with
 * the default EventBus and then calls initialize. initialize signs out every account if more than
 * one is marked signed in, then loads the current account. getAccount and getAccountById hand out
 * copies, while updateCompletedFirstSync and updateSyncedAt change the cached object itself and
 * write it back. Signed-in accounts that arrive as MutableAccountHolder events replace the cache
 * on the main thread.
 */
package com.alleren.base.repository;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.alleren.base.core.platform.jobServices.NumberExpiryScheduler;
import com.alleren.base.core.util.ShortcutHelper;
import com.alleren.base.landing.google.GoogleSignOut;
import com.alleren.base.repository.database.AccountDeletionDatabaseTransactions;
import com.alleren.base.repository.database.AccountsDBTransaction;
import com.alleren.base.repository.database.entities.Account;
import com.alleren.base.repository.sharedData.SharedData;

import app.accounts.AccountHolder;
import app.accounts.MutableAccountHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.analytics4.UserPropertiesTracker;

import app.reminders.SubscriptionReminderScheduler;

public class AccountManager {
	private static final String TAG = AccountManager.class.getSimpleName();

	/**
	 * Null until loaded or after sign-out; getAccount and getAccountId reload it from the database
	 * on demand.
	 */
	private Account account;
	private SharedPreferences settings;
	private SubscriptionReminderScheduler subscriptionReminderScheduler;
	private NumberExpiryScheduler numberStatusWorkManagement;
	private final GoogleSignOut googleSignOut;
	private UserPropertiesTracker firebaseAnalyticsTracker;
	private AccountsDBTransaction accountsDBTransaction;
	private AccountDeletionDatabaseTransactions accountDeletionDatabaseTransactions;

	public AccountManager(AccountsDBTransaction accountsDBTransaction,
	                      AccountDeletionDatabaseTransactions accountDeletionDatabaseTransactions,
	                      SharedPreferences settings,
	                      SubscriptionReminderScheduler subscriptionReminderScheduler,
	                      NumberExpiryScheduler numberStatusWorkManagement, UserPropertiesTracker firebaseAnalyticsTracker, GoogleSignOut googleSignOut) {
		this.accountsDBTransaction = accountsDBTransaction;
		this.accountDeletionDatabaseTransactions = accountDeletionDatabaseTransactions;
		this.settings = settings;
		this.subscriptionReminderScheduler = subscriptionReminderScheduler;
		this.numberStatusWorkManagement = numberStatusWorkManagement;
		this.firebaseAnalyticsTracker = firebaseAnalyticsTracker;
		this.googleSignOut = googleSignOut;

		// Registration happens before initialize, so events can already reach
		// onAccountUpdatedEvent while initialize runs.
		EventBus.getDefault().register(this);
		initialize();
	}

	private void setAccount(@NonNull Account account) {
		this.account = account;
	}

	private void signoutAccount(@NonNull Account account) {
		account.setSignedIn(false);
		account.setCompletedFirstSync(false);
		// Clears the cache only when the signed-out account has the same id as the cached one;
		// signing out a different account leaves the cache alone.
		if (this.account != null && account.getId().equals(this.account.getId())) {
			this.account = null;
		}

		accountsDBTransaction.update(account, true, false);
		googleSignOut.signOut();
	}

	private void signoutAllAccounts(List<Account> accounts) {
		for (Account account : accounts) {
			account.setSignedIn(false);
			account.setCompletedFirstSync(false);

			// The full cleanup runs once per account, so with N accounts the schedulers, shortcuts
			// and preference keys are reset N times and N AccountHolder events are posted.
			removeUserDefaults(account);
		}

		SharedData.getInstance().uncacheNumber();
		googleSignOut.signOut();
		// The database write comes after every flag has changed and before the cache is cleared.
		updateAccounts(accounts);
		this.account = null;
	}

	private void updateAccounts(@NonNull List<Account> accounts) {
		// An empty list skips the database call.
		if (accounts.size() > 0) {
			accountsDBTransaction.forceUpdateFromList(accounts);
		}
	}

	public void deleteTableEntries(@NonNull String table) {
		// Checks only the in-memory cache and does not load from the database first, so nothing is
		// deleted while the cache is null, even if an account is stored.
		if (account != null) {
			accountDeletionDatabaseTransactions.deleteTableEntries(table);
		}
	}

	/**
	 * Always returns a new Account object, so changes to it do not touch the cached account.
	 *
	 * @return a copy of the current Account, or null if none exists
	 */
	public Account getAccount() {
		if (account == null) {
			// Loads and caches the stored account on first use; if none exists the cache stays
			// null and null is returned.
			account = accountsDBTransaction.find();

			if (account == null) {
				return null;
			}
		}

		// Copies through the Account copy constructor, so callers who edit the result do not
		// change the cached instance.
		return new Account(account);
	}

	public Account getAccountById(String id) {
		Account account = accountsDBTransaction.findById(id);
		if (account == null) {
			return null;
		}

		return new Account(account);
	}

	public String getAccountId() {
		if (account != null) {
			return account.getId();
		}

		account = accountsDBTransaction.find();
		if (account != null) {
			return account.getId();
		}

		// An empty string, not null, signals that no account exists.
		return "";
	}

	public void initialize() {
		/*
		* More than one signed-in account is inconsistent,
		* so all of them are returned to the signed out state
		* */
		List<Account> accounts = accountsDBTransaction.findAllSignedIn();
		// One signed-in account, or none, is left untouched; only two or more trigger the mass
		// sign-out.
		if (accounts != null && accounts.size() > 1) {
			signoutAllAccounts(accounts);
		}

		account = accountsDBTransaction.find();
	}

	public boolean isAuthorized() {
		return getAccount() != null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAccountUpdatedEvent(MutableAccountHolder accountHolder) {
		// Events carrying a signed-out account are ignored, so this handler never clears the
		// cache.
		if (accountHolder.account.getSignedIn()) {
			setAccount(accountHolder.account);
		}
	}

	public void removeUserDefaults(Account account) {
		// These run even when account is null, so passing null resets only the state that does not
		// depend on an account.
		numberStatusWorkManagement.scheduleForAccounts();
		subscriptionReminderScheduler.cancelAllReminders();

		if (account != null) {
			// Per-account keys are the account id followed by a fixed suffix; for example, id abc
			// gives abc_eventSync.
			settings.edit().remove(account.getId() + "_eventSync").apply();
			settings.edit().remove(account.getId() + "_pwdchange").apply();
		}

		settings.edit().remove("askedForPasswordProtect").apply();
		settings.edit().remove("inappSound").apply();
		settings.edit().remove("inappVibrate").apply();
		settings.edit().putBoolean("syncedAccount", false).apply();

		firebaseAnalyticsTracker.setLockscreenEnabled(false);
		firebaseAnalyticsTracker.setUserId("");

		if (account != null) {
			EventBus.getDefault().post(new AccountHolder(account));
		}

		ShortcutHelper.removeAllShortcuts();
	}

	public void save(@NonNull Account account, boolean sync) {
		accountsDBTransaction.save(account, sync);
	}

	public void signoutCurrentAccount() {
		if (this.account != null) {
			signoutAccount(this.account);
		}
	}

	public void syncAccountFields(@NonNull Account newAccount) {
		Account currentAccount = accountsDBTransaction.findById(newAccount.getId());
		// Copies the stored sync time and device id onto the incoming account and marks it signed
		// in before writing; an id with no stored row throws RuntimeException.
		if (currentAccount != null) {
			newAccount.setSyncedAt(currentAccount.getSyncedAt());
			newAccount.setDeviceId(currentAccount.getDeviceId());
			newAccount.setSignedIn(true);

			accountsDBTransaction.update(newAccount, true, false);
		} else {
			throw new RuntimeException(TAG + " Wrong account received to sync fields");
		}
	}

	public void updateAccount(@NonNull Account account, boolean silent, boolean removeDeviceAuth) {
		accountsDBTransaction.update(account, silent, removeDeviceAuth);
	}

	public void updateCompletedFirstSync() {
		if (account == null) {
			return;
		}

		// Changes the cached instance in place rather than a copy, so later getAccount copies
		// carry the flag.
		account.setCompletedFirstSync(true);
		updateAccount(account, false, false);
	}

	public synchronized void updateSyncedAt(long timestamp) {
		if (account != null) {
			// The timestamp only moves forward: with 1000 stored, 1500 is saved, but 900 or 1000
			// leaves the account unchanged and skips the write.
			if (timestamp > account.getSyncedAt()) {
				account.setSyncedAt(timestamp);

				updateAccount(account, false, false);
			}
		}
	}
}
