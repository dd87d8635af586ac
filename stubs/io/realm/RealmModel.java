// A stand-in for io.realm.RealmModel (Realm Java; see Realm.java): marker of the stored classes.
package io.realm;

public interface RealmModel {
}
