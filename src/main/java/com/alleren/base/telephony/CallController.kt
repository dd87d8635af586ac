/*
 * Extends AllerenCallController and adapts it to the HushedPhone interface. Connection state and
 * connect both go straight to the VoIP client's registration. callStatusFlow maps each CallAction
 * from callStateFlow to the smaller CallState set of the phone package. Here that is
 * phone.CallState, because the explicit import takes precedence over this package's own CallState.
 */
package com.alleren.base.telephony

import android.content.Context
import app.analytics3.DispatchersProvider
import app.audio.CallNotificationReceiver
import app.audio.CallSignalingApi
import app.audio.RingtonePlayer
import com.alleren.base.core.platform.notifications.AppNotificationManager
import com.alleren.base.repository.contacts.ContactsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import phone.CallState
import phone.HushedPhone

/**
 * The app's call controller as the dependency graph provides it: the [AllerenCallController]
 * that screens, services and diagnostics share, seen by the home screens as a [HushedPhone].
 */
open class CallController(
    context: Context,
    callAudioHandler: CallAudioHandler,
    private val client: DorvezoVoipClient,
    ringTonePlayer: RingtonePlayer,
    notificationGenerator: AppNotificationManager,
    callNotifications: CallNotificationReceiver,
    appCallHooks: CallSignalingApi,
    dispatchers: DispatchersProvider,
    contactsManager: ContactsManager,
) : AllerenCallController(
    context, callAudioHandler, client, ringTonePlayer, notificationGenerator,
    callNotifications, appCallHooks, dispatchers, contactsManager,
), HushedPhone {

    override val isConnected: Boolean get() = client.isRegistered()

    override fun connect(force: Boolean) {
        client.registerOrUnregisterIfNeeded(force)
    }

    /**
     * The when needs no else because CallAction and CallStateFailed are sealed, so the compiler
     * checks that every subclass is listed. Answering and connected both show as Connected, and a
     * failure keeps its exception.
     */
    override fun callStatusFlow(): Flow<CallState> = callStateFlow.map { action ->
        when (action) {
            CallAction.Idle -> CallState.Idle
            is CallAction.Outgoing -> CallState.Dialing
            is CallAction.Incoming -> CallState.Ringing
            is CallAction.Answer, is CallAction.Ongoing -> CallState.Connected
            is CallAction.Failure -> CallState.Failed(action.cause)
            is CallAction.Terminated, is CallAction.Missed -> CallState.Ended
        }
    }
}
