/*
 * Abstract base that each migration step extends to state its version.
 */
package app.migration

/** One step of the device-contacts schema migration; it runs when the stored version is below [getVersion]. */
abstract class MigrationStep {
    abstract fun getVersion(): Int
}
