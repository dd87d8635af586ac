/*
 * Closed set of call-screen actions: mute, accept, hang-up and reject are singletons with no
 * payload, while keypad visibility, a dialpad digit and an AudioRoute2 output are data classes, so
 * a when over them can be exhaustive.
 */
package com.alleren.base.telephony

import app.audio.AudioRoute2

/** What the user does on the call screen; [CallViewModel.handleEvent] acts on it. */
sealed class InCallUiEvent {
    object ToggleMute : InCallUiEvent()

    object AcceptCall : InCallUiEvent()

    object HangUpCall : InCallUiEvent()

    object RejectCall : InCallUiEvent()

    data class SetKeypadShowing(val showing: Boolean) : InCallUiEvent()

    data class DialpadDigitEntered(val digit: String) : InCallUiEvent()

    data class SetAudioOutput(val outputType: AudioRoute2) : InCallUiEvent()
}
