package phone

import kotlinx.coroutines.flow.Flow

/** The phone as the app's screens and lifecycle see it: registered for calls or not, and its call state. */
interface HushedPhone {
    /** True while the phone is registered for calls. */
    val isConnected: Boolean

    /** Registers for calls when the account has numbers that take calls; [force] registers again. */
    fun connect(force: Boolean)

    /** Ends the current call. */
    fun disconnect()

    /** The call state, starting with the current one. */
    fun callStatusFlow(): Flow<CallState>
}
