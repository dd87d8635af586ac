/*
 * The single entry point: every form input reaches the handler as one ViewEffect value.
 */
package app.changepassword2

/**
 * Receives the change-password form's input.
 */
interface ChangePasswordEventHandler {
    fun onEvent(event: ViewEffect)
}
