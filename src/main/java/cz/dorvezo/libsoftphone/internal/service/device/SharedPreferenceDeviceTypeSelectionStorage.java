/*
 * Keeps the user's device-type choice as an int in one shared preference, converting it with
 * StoredDeviceType.fromInt and toInt.
 */
package cz.dorvezo.libsoftphone.internal.service.device;

import cz.dorvezo.commons.prefs.SharedPreference;

class SharedPreferenceDeviceTypeSelectionStorage implements UserDeviceTypeSelectionStorage {

    final SharedPreference preference;

    /*package*/ SharedPreferenceDeviceTypeSelectionStorage(SharedPreference preference) {
        this.preference = preference;
    }

    @Override
    public StoredDeviceType getUserSetDeviceType() {
        // Assumes the stored value is an Integer; any int other than 1 or 2 reads back as
        // Unselected.
        return StoredDeviceType.fromInt((Integer) preference.get());
    }

    @Override
    public void setUserSetDeviceType(StoredDeviceType storedDeviceType) {
        preference.set(storedDeviceType.toInt());
    }
}
