// A stand-in for the proxy interface that Realm's annotation processor generates for app.contacts2.PhoneNumber2
// (see Realm.java): the field accessors, under the names the model class implements.
package io.realm;

/**
 * Realm generates realmGet$ and realmSet$ accessors instead.
 */
public interface app_contacts2_PhoneNumber2RealmProxyInterface {
    String getNumberValue();

    int getTypeValue();

    long getTimestamp();
}
