// A stand-in for io.realm.FieldAttribute (Realm Java; see Realm.java).
package io.realm;

public enum FieldAttribute {
    INDEXED, PRIMARY_KEY, REQUIRED
}
