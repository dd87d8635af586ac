// A stand-in for io.realm.RealmMigration (Realm Java; see Realm.java).
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
