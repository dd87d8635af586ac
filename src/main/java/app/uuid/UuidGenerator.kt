/*
 * Supplies random version 4 UUIDs from UUID.randomUUID to UuidSource callers.
 */
package app.uuid

import java.util.UUID

object UuidGenerator : UuidSource {
    override fun next(): UUID = UUID.randomUUID()
}
