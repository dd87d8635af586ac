/*
 * Lock-screen state whose defaults are an empty password, not unlocked and no call.
 */
package app.calls.home

data class LockScreenUIState(
    val inputPassword: String = "",
    val didUnlock: Boolean = false,
    val lockScreenState: CallEndingStatus = CallEndingStatus.NO_CALL,
)
