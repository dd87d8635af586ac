/*
 * Groups a sender and a recipient number state into one data value.
 */
package app.inject.share

import com.alleren.base.number.messaging.share.Recipient
import com.alleren.base.number.messaging.share.Sender

data class SenderAndReceptorInfo(
    val senderNumberState: Sender,
    val recipientNumberState: Recipient,
)
