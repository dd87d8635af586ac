/*
 * Enumerates app settings, pairing each with the string key it is stored under and a default value
 * whose runtime type differs by entry.
 */
package app.settings2;

public enum SettingKey {
    PIN_LOCK("pwdProtect", false),
    FIXED_ANDROID_N_PIN_LOCK("screenlock_android_n_fix", false),
    PIN_LOCK_PASSWORD("screenlock_pwd", ""),
    PIN_LOCK_TOUCH_ID("pwdTouchId", false),
    PIN_LOCK_DURATION("pwdDuration", 60),
    IN_APP_SOUND("inappSound", true),
    IN_APP_VIBRATE("inappVibrate", true),
    PROXIMITY_SENSOR("inappProximitySensor", true),
    BLUETOOTH_CONTROL("bluetoothControl", true),
    RICH_SMS_NOTIFICATION("accountSettingsRichSMS", true),
    HOUR_72_EXPIRY("hour72", true),
    HOUR_48_EXPIRY("hour48", true),
    HOUR_24_EXPIRY("hour24", true),
    HOUR_1_EXPIRY("hour1", true),
    NUMBER_EXPIRED_NOTIFICATION("ExpirySettingExpiredKey", true),
    NUMBER_RESTORE_WITH_FEE_NOTIFICATION("ExpirySettingRestoreWithFeeKey", true),
    CONTACT_SYNC("contactSync", true),
    FIRST_TIME("firstTime", false);

    /**
     * @return the defaultValue
     */
    public Object getDefaultValue()
    {
        // Defaults are autoboxed: most are Boolean, PIN_LOCK_PASSWORD holds a String and
        // PIN_LOCK_DURATION an Integer, so callers must cast to the type that matches the entry.
        return defaultValue;
    }

    private String key;

    public String  getKey() {
        return key;
    }

    private Object defaultValue;

    /**
     * The fields are assigned only in this constructor, so each constant's key and default stay as
     * declared above.
     */
    SettingKey(String key,  Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

}
