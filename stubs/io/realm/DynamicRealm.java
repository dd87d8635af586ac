// A stand-in for io.realm.DynamicRealm (Realm Java; see Realm.java): gives a migration the schema.
package io.realm;

public class DynamicRealm {
    /**
     * Starts empty, unlike Realm's, which holds the file's classes.
     */
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}
