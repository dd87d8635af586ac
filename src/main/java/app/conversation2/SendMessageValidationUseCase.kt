/*
 * A synchronous check, unlike the suspending use cases beside it; hasMedia lets the decision weigh
 * attachments apart from the text.
 */
package app.conversation2

import com.alleren.base.repository.database.entities.PhoneNumber

/**
 * Decides whether a message from phoneNumber to otherNumber may be sent.
 */
interface SendMessageValidationUseCase {
    fun validate(
        messageContent: String,
        phoneNumber: PhoneNumber,
        otherNumber: String,
        hasMedia: Boolean
    ): SendDecision
}
