/*
 * Holds the numbers, display name, mode and direction that describe one call.
 */
package app.audio

data class CallInfo(
    val number: String?,
    val otherNumber: String?,
    val callTypes: CallMode,
    val displayName: String?,
    val direction: CallDirection,
)
