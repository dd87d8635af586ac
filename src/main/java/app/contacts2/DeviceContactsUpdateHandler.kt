/*
 * No arguments are passed, so the handler learns only that a change happened.
 */
package app.contacts2

/** Told after each load or clearing of the stored device contacts. */
interface DeviceContactsUpdateHandler {
    fun handleUpdate()
}
