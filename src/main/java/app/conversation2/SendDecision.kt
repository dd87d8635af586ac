/*
 * Outcome of send validation: allowed, or blocked with a reason.
 */
package app.conversation2

sealed class SendDecision {
    object Allowed : SendDecision()
    data class CannotSendMessageReasonState(val reason: SendBlockReason) : SendDecision()
}
