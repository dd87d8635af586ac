/*
 * Sealed, so the screen's handler can match every effect exhaustively.
 */
package app.recording

/**
 * One-off messages from GreetingViewModel to the greeting screen.
 */
sealed interface GreetingEffect {
    data class ErrorMessage(val mssg: String) : GreetingEffect
}
