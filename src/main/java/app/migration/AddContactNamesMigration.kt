package app.migration

import io.realm.RealmSchema

/**
 * Adds the "givenName" and "familyName" fields to RealmDeviceContact.
 */
class AddContactNamesMigration : MigrationStep() {

    override fun getVersion(): Int = 1

    fun addNameFields(schema: RealmSchema) {
        // Fails with a null-pointer exception if the schema has no RealmDeviceContact class, so
        // this step needs that class to exist.
        schema.get("RealmDeviceContact")!!
            .addField("givenName", String::class.java)
            .addField("familyName", String::class.java)
    }
}
