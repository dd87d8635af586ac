/*
 * actionState defaults to None, so a state built with only an email shows no request running.
 */
package app.changepassword2

/**
 * The change-password screen: the account's email (empty until the reset token is resolved) and
 * whether a request is running.
 */
data class ChangePasswordScreenState(
    val email: String,
    val actionState: LoadingState = LoadingState.None,
) {
    sealed class LoadingState {
        data object None : LoadingState()

        /**
         * Active holds the title to show for as long as the request runs.
         */
        data class Active(val title: String) : LoadingState()
    }
}
