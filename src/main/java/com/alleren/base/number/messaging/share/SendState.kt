/*
 * Screen states for sharing: loading, pre-filled sender and recipient info, sent, or not sent with
 * an optional reason.
 */
package com.alleren.base.number.messaging.share

import app.conversation2.SendDecision
import app.inject.share.SenderAndReceptorInfo

sealed class SendState {
    object Sent : SendState()
    data class NotSent(val reasonState: SendDecision.CannotSendMessageReasonState?) : SendState()
    data class FirstTimeSenderAndRecipientInfo(
        val senderAndReceptorInfo: SenderAndReceptorInfo?
    ) : SendState()

    object Loading : SendState()
}
