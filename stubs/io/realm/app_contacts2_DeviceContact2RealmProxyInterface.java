// A stand-in for the proxy interface that Realm's annotation processor generates for app.contacts2.DeviceContact2
// (see Realm.java): the field accessors, under the names the model class implements.
package io.realm;

import app.contacts2.PhoneNumber2;

/**
 * Realm generates realmGet$ and realmSet$ accessors instead.
 */
public interface app_contacts2_DeviceContact2RealmProxyInterface {
    String getContactId();

    String getDisplayNameValue();

    String getAvatarUrl();

    String getLookupKey();

    RealmList<PhoneNumber2> getNumbers();

    String getFirstName();

    String getLastName();

    long getTimestamp();
}
