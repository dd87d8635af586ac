/*
 * A fun interface, so callers can pass a lambda as the listener.
 */
package go

/**
 * Told when a sheet has been dismissed.
 */
fun interface DismissListener {
    fun onDismiss()
}
