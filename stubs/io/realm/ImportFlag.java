// A stand-in for io.realm.ImportFlag (Realm Java; see Realm.java).
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
