/*
 * Applies each listed migration step whose version is above the stored schema version, adding that
 * step's name fields to the schema.
 */
package app.migration

import io.realm.DynamicRealm
import io.realm.RealmMigration

class RealmMigrationRunner : RealmMigration {

    private val migrations = arrayOf(AddContactNamesMigration())

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schem = realm.schema

        migrations.forEach { m ->
            if (oldVersion < m.getVersion()) {
                m.addNameFields(schem!!)
            }
        }
    }
}
