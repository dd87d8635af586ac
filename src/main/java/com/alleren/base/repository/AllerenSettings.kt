/*
 * Keeps per-account user settings as delegated properties that read from SettingDBTransaction for
 * the current account and write back on a background coroutine. Each public var goes through one
 * of three inner delegate classes, which pass a loader lambda and a writer lambda into
 * ResettableProperty. Writes and removals run in settingsScope, so they finish after the setter or
 * remove call returns. On a sign-out event received via EventBus, the PIN lock row is removed and
 * every delegate is cleared. Feature-flag queries are passed straight to RemoteConfigUseCase and
 * are not stored here.
 */
package com.alleren.base.repository

import app.accounts.AccountHolder
import app.analytics3.DispatchersProvider
import app.featureflags.RemoteConfigUseCase
import app.settings2.SettingKey
import com.alleren.base.core.app.ResettableProperty
import com.alleren.base.repository.database.SettingDBTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class AllerenSettings(private val dbTransaction: SettingDBTransaction,
                     private val accountManager: AccountManager,
                     private val remoteConfigUseCase: RemoteConfigUseCase,
                     dispatchersProvider: DispatchersProvider) {

    init {
        // Registering here lets EventBus deliver posted AccountHolder events to
        // onAccountSignedOutEvent.
        EventBus.getDefault().register(this)
    }

    /**
     * SupervisorJob keeps a failed save or remove from cancelling the other jobs launched in this
     * scope. The io dispatcher keeps database work off the caller's thread.
     */
    private val settingsScope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatchersProvider.io())

    /**
     * The loader reads the key for whichever account is current at read time. The writer hands
     * each assigned value to asyncInsert. The String and Int variants below differ only in the
     * typed getter they call.
     */
    inner class SettingsKeyCachedFieldDelegateBool(val key: SettingKey) : ResettableProperty<Boolean>({
        dbTransaction.getBool(key, accountManager.getAccountId())
    }, { asyncInsert(it, key) })

    inner class SettingsKeyCachedFieldDelegateString(val key: SettingKey) : ResettableProperty<String>({
        dbTransaction.getString(key, accountManager.getAccountId())
    }, { asyncInsert(it, key) })

    inner class SettingsKeyCachedFieldDelegateInt(val key: SettingKey) : ResettableProperty<Int>({
        dbTransaction.getInt(key, accountManager.getAccountId())
    }, { asyncInsert(it, key) })

    /**
     * A null value is dropped without touching the database. Other values are saved as text, so
     * true becomes "true" and 30 becomes "30". The account id is read when the coroutine runs, not
     * when the setter is called.
     */
    private fun asyncInsert(value: Any?, key: SettingKey) {
        value?.let { settingsScope.launch { dbTransaction.saveSetting(key, value.toString(), accountManager.getAccountId()) } }
    }

    /**
     * Each backing delegate is held in its own field so that clearCache and the remove methods can
     * call clear() on it.
     */
    private val _inAppSoundDelegate = SettingsKeyCachedFieldDelegateBool(SettingKey.IN_APP_SOUND)
    var inAppSound by _inAppSoundDelegate

    private var _inAppVibrate = SettingsKeyCachedFieldDelegateBool(SettingKey.IN_APP_VIBRATE)
    var inAppVibrate by _inAppVibrate

    private var _isRichTextNotificationEnabled = SettingsKeyCachedFieldDelegateBool(SettingKey.RICH_SMS_NOTIFICATION)
    var isRichTextNotificationEnabled by _isRichTextNotificationEnabled

    private var _isLockScreenEnabled = SettingsKeyCachedFieldDelegateBool(SettingKey.PIN_LOCK)
    var isLockScreenEnabled by _isLockScreenEnabled

    private var _isFixedAndroidNPINLock = SettingsKeyCachedFieldDelegateBool(SettingKey.FIXED_ANDROID_N_PIN_LOCK)
    var isFixedAndroidNPINLock by _isFixedAndroidNPINLock

    private var _isPINLockTouchIDEnabled = SettingsKeyCachedFieldDelegateBool(SettingKey.PIN_LOCK_TOUCH_ID)
    var isPINLockTouchIDEnabled by _isPINLockTouchIDEnabled

    /**
     * This is the only Int-typed setting, so it is stored with toString() and read back through
     * getInt.
     */
    private var _pINLockDuration = SettingsKeyCachedFieldDelegateInt(SettingKey.PIN_LOCK_DURATION)
    var pINLockDuration by _pINLockDuration

    private var _isProximitySensorEnabled = SettingsKeyCachedFieldDelegateBool(SettingKey.PROXIMITY_SENSOR)
    var isProximitySensorEnabled by _isProximitySensorEnabled

    private var _isHour72ExpiryEnabled = SettingsKeyCachedFieldDelegateBool(SettingKey.HOUR_72_EXPIRY)
    var isHour72ExpiryEnabled by _isHour72ExpiryEnabled

    private var _isHour48ExpiryEnabled = SettingsKeyCachedFieldDelegateBool(SettingKey.HOUR_48_EXPIRY)
    var isHour48ExpiryEnabled by _isHour48ExpiryEnabled

    private var _isHour24ExpiryEnabled = SettingsKeyCachedFieldDelegateBool(SettingKey.HOUR_24_EXPIRY)
    var isHour24ExpiryEnabled by _isHour24ExpiryEnabled

    private var _isHour1ExpiryEnabled = SettingsKeyCachedFieldDelegateBool(SettingKey.HOUR_1_EXPIRY)
    var isHour1ExpiryEnabled by _isHour1ExpiryEnabled

    private var _isNumberExpiredNotificationEnabled = SettingsKeyCachedFieldDelegateBool(SettingKey.NUMBER_EXPIRED_NOTIFICATION)
    var isNumberExpiredNotificationEnabled by _isNumberExpiredNotificationEnabled

    private var _isNumberExpiredFeeNotificationEnabled = SettingsKeyCachedFieldDelegateBool(SettingKey.NUMBER_RESTORE_WITH_FEE_NOTIFICATION)
    var isNumberExpiredFeeNotificationEnabled by _isNumberExpiredFeeNotificationEnabled

    private var _isContactSyncEnabled = SettingsKeyCachedFieldDelegateBool(SettingKey.CONTACT_SYNC)
    var isContactSyncEnabled by _isContactSyncEnabled

    private var _isFirstTimeAccountLogin = SettingsKeyCachedFieldDelegateBool(SettingKey.FIRST_TIME)
    var isFirstTimeAccountLogin by _isFirstTimeAccountLogin

    /**
     * This is the only String-typed setting. Its stored row is removed through
     * removePINLockPassword.
     */
    private var _pINLockPassword = SettingsKeyCachedFieldDelegateString(SettingKey.PIN_LOCK_PASSWORD)
    var pINLockPassword by _pINLockPassword

    /**
     * Calls clear() on all 17 delegates. A new setting delegate must be added here, or its held
     * value will outlive a sign-out. This method does not touch the database.
     */
    fun clearCache() {
        _inAppSoundDelegate.clear()
        _inAppVibrate.clear()
        _isRichTextNotificationEnabled.clear()
        _isLockScreenEnabled.clear()
        _isFixedAndroidNPINLock.clear()
        _isPINLockTouchIDEnabled.clear()
        _pINLockDuration.clear()
        _isProximitySensorEnabled.clear()
        _isHour72ExpiryEnabled.clear()
        _isHour48ExpiryEnabled.clear()
        _isHour24ExpiryEnabled.clear()
        _isHour1ExpiryEnabled.clear()
        _isNumberExpiredNotificationEnabled.clear()
        _isNumberExpiredFeeNotificationEnabled.clear()
        _isContactSyncEnabled.clear()
        _isFirstTimeAccountLogin.clear()
        _pINLockPassword.clear()
    }

    fun disableFirstTime() {
        // The assignment goes through the delegate setter, so "false" is saved asynchronously for
        // the current account.
        isFirstTimeAccountLogin = false
    }

    fun enableFirstTime() {
        isFirstTimeAccountLogin = true
    }

    /**
     * These flags come from remote config on every call and are not scoped to an account.
     */
    fun isAppleLogInEnabled(): Boolean = remoteConfigUseCase.isAppleLogInEnabled()

    fun isAppleSignUpEnabled(): Boolean = remoteConfigUseCase.isAppleSignUpEnabled()

    fun isGoogleLogInEnabled(): Boolean = remoteConfigUseCase.isGoogleLogInEnabled()

    fun isGoogleRecaptchaLogInEnabled(): Boolean = remoteConfigUseCase.isGoogleRecaptchaLogInEnabled()

    fun isGoogleRecaptchaSignUpEnabled(): Boolean = remoteConfigUseCase.isGoogleRecaptchaSignUpEnabled()

    fun isGoogleSignUpEnabled(): Boolean = remoteConfigUseCase.isGoogleSignUpEnabled()

    fun isMonocleLogInEnabled(): Boolean = remoteConfigUseCase.isMonocleLogInEnabled()

    fun isMonocleSignUpEnabled(): Boolean = remoteConfigUseCase.isMonocleSignUpEnabled()

    fun isNativeDialerForEmergency(): Boolean = remoteConfigUseCase.isNativeDialerForEmergency()

    // region accounts manager events

    @Subscribe
    fun onAccountSignedOutEvent(accountSignedOutEvent: AccountHolder) {
        // A null account skips both steps. removePINLock runs asynchronously, so clearCache can
        // finish before the database row is deleted.
        accountSignedOutEvent.account?.let {
            // The signed-out account's id is passed explicitly, because the current account id may
            // already refer to a different account.
            removePINLock(it.id)
            clearCache()
        }
    }

    // endregion

    fun removePINLock(accountId: String): Job {
        return settingsScope.launch {
            // Clearing before the remove call ensures the next read of isLockScreenEnabled goes
            // back to the loader.
            _isLockScreenEnabled.clear()
            dbTransaction.remove(SettingKey.PIN_LOCK, accountId)
        }
    }

    fun removePINLockDuration(): Job {
        return settingsScope.launch {
            _pINLockDuration.clear()
            // Unlike removePINLock, this removes the row for the account that is current when the
            // coroutine runs.
            dbTransaction.remove(SettingKey.PIN_LOCK_DURATION, accountManager.getAccountId())
        }
    }

    fun removePINLockPassword(): Job {
        // Like removePINLockDuration, this clears the delegate first and then deletes the row for
        // the account that is current when the coroutine runs.
        return settingsScope.launch {
            _pINLockPassword.clear()
            dbTransaction.remove(SettingKey.PIN_LOCK_PASSWORD, accountManager.getAccountId())
        }
    }
}
