// A stand-in for io.realm.RealmObject (Realm Java; see Realm.java): base class of the stored classes.
package io.realm;

/**
 * Lacks Realm's instance methods, such as isValid and deleteFromRealm.
 */
public abstract class RealmObject implements RealmModel {
}
