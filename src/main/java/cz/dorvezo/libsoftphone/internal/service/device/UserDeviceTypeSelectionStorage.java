/*
 * Stores the device type the user picked by hand. The enum gives each choice a fixed int for
 * persistence, and create builds the preference-backed implementation lazily.
 */
package cz.dorvezo.libsoftphone.internal.service.device;

import android.content.Context;

import cz.dorvezo.commons.prefs.SharedPreferencesUtil;
import cz.dorvezo.commons.ref.Eventual;

public interface UserDeviceTypeSelectionStorage {

    enum StoredDeviceType {
        Unselected(0),
        Tablet(1),
        Phone(2);

        /**
         * Unknown values fall back to Unselected, so a stored 7 reads as Unselected rather than
         * failing.
         */
        public static StoredDeviceType fromInt(int storedInt) {
            switch (storedInt) {
                case 1:
                    return Tablet;
                case 2:
                    return Phone;
                case 0:
                default:
                    return Unselected;
            }
        }

        public int toInt() {
            return mValue;
        }

        private StoredDeviceType(int value) {
            mValue = value;
        }

        /**
         * These ints are what gets persisted, so changing them changes how existing stored choices
         * read back.
         */
        private final int mValue;

    }

    /**
     * Uses the "DeviceCharacteristics" preferences under key "userSetDeviceType", defaulting to
     * Unselected's 0; the Context is obtained lazily through the supplier.
     */
    static Eventual<UserDeviceTypeSelectionStorage> create(Context context) {
        return SharedPreferencesUtil.lazyContainer(() -> context, "DeviceCharacteristics")
                .key("userSetDeviceType", StoredDeviceType.Unselected.toInt())
                .map(SharedPreferenceDeviceTypeSelectionStorage::new);
    }

    StoredDeviceType getUserSetDeviceType();
    void setUserSetDeviceType(StoredDeviceType storedDeviceType);
}
