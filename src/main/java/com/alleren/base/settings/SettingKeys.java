/*
 * Names every stored setting with the string used as its row key and the default written when an
 * account has no row. Defaults are plain Objects (Boolean, Integer or String) saved through
 * String.valueOf, so each key's type must match the getter used: PIN_LOCK_DURATION's 60 is read by
 * getInt, and the boolean defaults by getBool. Changing a key string leaves rows saved under the
 * old string unread.
 */
package com.alleren.base.settings;

public enum SettingKeys {
    PIN_LOCK("pwdProtect", false),
    FIXED_ANDROID_N_PIN_LOCK("screenlock_android_n_fix", false),
    PIN_LOCK_PASSWORD("screenlock_pwd", ""),
    PIN_LOCK_TOUCH_ID("pwdTouchId", false),
    PIN_LOCK_DURATION("pwdDuration", 60),
    IN_APP_SOUND("inappSound", true),
    IN_APP_VIBRATE("inappVibrate", true),
    PROXIMITY_SENSOR("inappProximitySensor", true),
    MARKETING_NOTIFICATION("setting_acc_marketing_notifications", true),
    RICH_SMS_NOTIFICATION("accountSettingsRichSMS", true),
    HOUR_72_EXPIRY("hour72", false),
    HOUR_48_EXPIRY("hour48", true),
    HOUR_24_EXPIRY("hour24", true),
    HOUR_1_EXPIRY("hour1", false),
    NUMBER_EXPIRED_NOTIFICATION("ExpirySettingExpiredKey", true),
    NUMBER_RESTORE_WITH_FEE_NOTIFICATION("ExpirySettingRestoreWithFeeKey", false),
    CONTACT_SYNC("contactSync", true),
;

    private String key;
    private Object defaultValue;

    SettingKeys(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public String getKey() {
        return this.key;
    }

    public Object getDefaultValue() {
        return this.defaultValue;
    }
}
