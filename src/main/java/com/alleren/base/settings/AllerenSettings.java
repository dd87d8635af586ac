/*
 * Exposes per-account app preferences (in-app sound and vibration, PIN lock, expiry reminders,
 * contact sync, marketing opt-in) as typed getters and setters over SettingDBTransaction. Every
 * call looks up the account through AccountManager.getAccountId() at call time, so this one
 * singleton reads and writes whichever account is current. Values are written as strings via
 * String.valueOf and read back through getBool, getInt or getString. Only the marketing flag goes
 * to the network first. The instance also listens on the default EventBus so that signing out
 * resets that account's PIN lock.
 */
package com.alleren.base.settings;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.appboy.enums.NotificationSubscriptionType;
import com.alleren.base.AllerenApp;
import com.alleren.base.eventBus.accountEvents.AccountSignedOutEvent;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.interfaces.CompleteHandler;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Singleton
public class AllerenSettings {

    /**
     * Shared store for every key; a read on a key with no stored row also writes its default, so
     * even the getters here can insert rows.
     */
    private SettingDBTransaction dbTransaction;
    private Context appContext;
    private AccountManager accountManager;

    @Inject
    public AllerenSettings(SettingDBTransaction dbTransaction, Context appContext, AccountManager accountManager) {
        this.dbTransaction = dbTransaction;
        this.appContext = appContext;
        this.accountManager = accountManager;
        // Registering makes onAccountSignedOutEvent receive AccountSignedOutEvent posts; the
        // @Singleton scope keeps this to one subscriber per component rather than one per
        // injection.
        EventBus.getDefault().register(this);
    }

    /**
     * Stored as the text of a boolean; if the account has no row yet, the key's default (true for
     * IN_APP_SOUND) is saved and returned.
     */
    public boolean getInAppSound() {
        return dbTransaction.getBool(SettingKeys.IN_APP_SOUND, accountManager.getAccountId());
    }

    public void setInAppSound(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.IN_APP_SOUND, String.valueOf(enabled), accountManager.getAccountId());
    }

    public boolean getInAppVibrate() {
        return dbTransaction.getBool(SettingKeys.IN_APP_VIBRATE, accountManager.getAccountId());
    }

    public void setInAppVibrate(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.IN_APP_VIBRATE, String.valueOf(enabled), accountManager.getAccountId());
    }

    /**
     * Holds only the last server-confirmed choice, because setMarketingEnabled saves it only on
     * success.
     */
    public boolean getMarketingNotification() {
        return dbTransaction.getBool(SettingKeys.MARKETING_NOTIFICATION, accountManager.getAccountId());
    }

    /**
     * Asks the server first and mirrors the choice locally only if the request succeeds:
     * enable=true sends POST and enable=false sends DELETE to the marketing notifications endpoint
     * with credentials. A non-null handler gets true after the local save, or false on error; on
     * error the stored flag keeps its old value.
     */
    public void setMarketingEnabled(final boolean enable, final CompleteHandler completeHandler) {
        HTTPHelper.SuccessHandler successHandler = new HTTPHelper.SuccessHandler() {
            @Override
            public void onSuccess(HTTPHelper.HTTPResponse response) {
                Appboy appboy = Appboy.getInstance(appContext);
                AppboyUser currentUser = appboy.getCurrentUser();
                // Pushes the same choice to the Appboy user so the custom attribute and both push
                // and email subscription states agree: true maps to OPTED_IN, false to
                // UNSUBSCRIBED.
                currentUser.setCustomUserAttribute("marketingEnabled", enable);
                currentUser.setPushNotificationSubscriptionType(enable ? NotificationSubscriptionType.OPTED_IN : NotificationSubscriptionType.UNSUBSCRIBED);
                currentUser.setEmailNotificationSubscriptionType(enable ? NotificationSubscriptionType.OPTED_IN : NotificationSubscriptionType.UNSUBSCRIBED);
                // Asks Appboy to send the queued user changes now rather than at its next
                // scheduled flush.
                Appboy.getInstance(appContext).requestImmediateDataFlush();
                // Saved after the Appboy update and before the callback, so a caller that reads
                // getMarketingNotification inside onComplete(true) sees the new value.
                dbTransaction.saveSetting(SettingKeys.MARKETING_NOTIFICATION, String.valueOf(enable), accountManager.getAccountId());
                if (completeHandler != null) {
                    completeHandler.onComplete(true);
                }
            }
        };

        HTTPHelper.ErrorHandler errorHandler = new HTTPHelper.ErrorHandler() {
            @Override
            public void onError(HTTPHelper.HTTPResponse response) {
                if (completeHandler != null) {
                    completeHandler.onComplete(false);
                }
            }
        };

        // The request runs asynchronously via AllerenApp.startTask and the handlers above run when
        // it finishes, so this method returns before the outcome is known.
        AllerenApp.startTask(1,
                new AsyncRestHelper(appContext)
                        .from(AllerenApp.getApi() + "/marketing/notifications")
                        .withMethod(enable ? HTTPHelper.Method.POST : HTTPHelper.Method.DELETE)
                        .onSuccess(successHandler)
                        .onError(errorHandler)
                        .withCredentials(), new Void[0]);
    }

    public boolean isRichTextNotificationEnabled() {
        return dbTransaction.getBool(SettingKeys.RICH_SMS_NOTIFICATION, accountManager.getAccountId());
    }

    public void setRichTextNotificationEnabled(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.RICH_SMS_NOTIFICATION, String.valueOf(enabled), accountManager.getAccountId());
    }

    public boolean isLockScreenEnabled() {
        return dbTransaction.getBool(SettingKeys.PIN_LOCK, accountManager.getAccountId());
    }

    public void setPINLockEnabled(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.PIN_LOCK, String.valueOf(enabled), accountManager.getAccountId());
    }

    /**
     * Takes an explicit account id, unlike the other setters, so it can target an account that is
     * not the current one; like every removal here it writes the key's default (false) instead of
     * deleting the row.
     */
    public void removePINLock(@NonNull String accountId) {
        dbTransaction.remove(SettingKeys.PIN_LOCK, accountId);
    }

    public boolean isFixedAndroidNPINLock() {
        return dbTransaction.getBool(SettingKeys.FIXED_ANDROID_N_PIN_LOCK, accountManager.getAccountId());
    }

    public void setFixedAndroidNPINLock(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.FIXED_ANDROID_N_PIN_LOCK, String.valueOf(enabled), accountManager.getAccountId());
    }

    public boolean isPINLockTouchIDEnabled() {
        return dbTransaction.getBool(SettingKeys.PIN_LOCK_TOUCH_ID, accountManager.getAccountId());
    }

    public void setPINLockTouchIDEnabled(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.PIN_LOCK_TOUCH_ID, String.valueOf(enabled), accountManager.getAccountId());
    }

    /**
     * A missing row yields the PIN_LOCK_PASSWORD default and also persists it.
     */
    public String getPINLockPassword() {
        return dbTransaction.getString(SettingKeys.PIN_LOCK_PASSWORD, accountManager.getAccountId());
    }

    /**
     * Null is replaced before saving because saveSetting requires a non-null value.
     */
    public void setPINLockPassword(@Nullable String password) {
        if (password == null) {
            password = "";
        }
        dbTransaction.saveSetting(SettingKeys.PIN_LOCK_PASSWORD, password, accountManager.getAccountId());
    }

    public void removePINLockPassword() {
        dbTransaction.remove(SettingKeys.PIN_LOCK_PASSWORD, accountManager.getAccountId());
    }

    /**
     * Parsed with Integer.parseInt, so a stored value that is not a whole number throws
     * NumberFormatException; a new account gets the default 60, which is saved as "60" and
     * returned as 60.
     */
    public int getPINLockDuration() {
        return dbTransaction.getInt(SettingKeys.PIN_LOCK_DURATION, accountManager.getAccountId());
    }

    /**
     * Seconds are stored as decimal text, for example 300 becomes "300", which getPINLockDuration
     * parses back.
     */
    public void setPINLockDuration(int seconds) {
        dbTransaction.saveSetting(SettingKeys.PIN_LOCK_DURATION, String.valueOf(seconds), accountManager.getAccountId());
    }

    public boolean isProximitySensorEnabled() {
        return dbTransaction.getBool(SettingKeys.PROXIMITY_SENSOR, accountManager.getAccountId());
    }

    public void setProximitySensorEnabled(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.PROXIMITY_SENSOR, String.valueOf(enabled), accountManager.getAccountId());
    }

    public boolean isHour72ExpiryEnabled() {
        return dbTransaction.getBool(SettingKeys.HOUR_72_EXPIRY, accountManager.getAccountId());
    }

    public void setHour72ExpiryEnabled(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.HOUR_72_EXPIRY, String.valueOf(enabled), accountManager.getAccountId());
    }

    public boolean isHour48ExpiryEnabled() {
        return dbTransaction.getBool(SettingKeys.HOUR_48_EXPIRY, accountManager.getAccountId());
    }

    public void setHour48ExpiryEnabled(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.HOUR_48_EXPIRY, String.valueOf(enabled), accountManager.getAccountId());
    }

    public boolean isHour24ExpiryEnabled() {
        return dbTransaction.getBool(SettingKeys.HOUR_24_EXPIRY, accountManager.getAccountId());
    }

    public void setHour24ExpiryEnabled(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.HOUR_24_EXPIRY, String.valueOf(enabled), accountManager.getAccountId());
    }

    public boolean isHour1ExpiryEnabled() {
        return dbTransaction.getBool(SettingKeys.HOUR_1_EXPIRY, accountManager.getAccountId());
    }

    public void setHour1ExpiryEnabled(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.HOUR_1_EXPIRY, String.valueOf(enabled), accountManager.getAccountId());
    }

    public boolean isNumberExpiredNotificationEnabled() {
        return dbTransaction.getBool(SettingKeys.NUMBER_EXPIRED_NOTIFICATION, accountManager.getAccountId());
    }
    public void setNumberExpiredNotificationEnabled(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.NUMBER_EXPIRED_NOTIFICATION, String.valueOf(enabled), accountManager.getAccountId());
    }

    public boolean isNumberExpiredFeeNotificationEnabled() {
        return dbTransaction.getBool(SettingKeys.NUMBER_RESTORE_WITH_FEE_NOTIFICATION, accountManager.getAccountId());
    }
    public void setNumberExpiredFeeNotificationEnabled(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.NUMBER_RESTORE_WITH_FEE_NOTIFICATION, String.valueOf(enabled), accountManager.getAccountId());
    }

    public boolean isContactSyncEnabled() {
        return dbTransaction.getBool(SettingKeys.CONTACT_SYNC, accountManager.getAccountId());
    }
    public void setContactSyncEnabled(boolean enabled) {
        dbTransaction.saveSetting(SettingKeys.CONTACT_SYNC, String.valueOf(enabled), accountManager.getAccountId());
    }

    /**
     * Resets the duration to the key's default of 60 for the current account by rewriting the row.
     */
    public void removePINLockDuration() {
        dbTransaction.remove(SettingKeys.PIN_LOCK_DURATION, accountManager.getAccountId());
    }

    /**
     * Runs on the posting thread, since no threadMode is given. It uses the account carried by the
     * event rather than AccountManager, so the reset reaches the account that signed out even if
     * another account is now current.
     */
    @Subscribe()
    public void onAccountSignedOutEvent(AccountSignedOutEvent event) {
        // An event that carries no account changes nothing.
        if (event.account != null) {
            removePINLock(event.account.getId());
        }
    }
}
