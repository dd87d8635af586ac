/*
 * Decides whether a message may go from one of the user's phone numbers to another number,
 * answering either Allowed or a blocked decision with a reason. validate runs three checks in a
 * fixed order (credit, then expiry, then terms acceptance) and returns the first that fails. So a
 * number that is both out of credit and expired reports OutOfCredit.
 */
package app.conversation2

import com.alleren.base.core.platform.notifications.AppOptions
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.contacts.SpecialContactsProvider
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.database.entities.PhoneNumber

class MessageSendPolicy(
    private val accountManager: AccountManager,
    private val specialContactsProvider: SpecialContactsProvider,
    private val appOptions: AppOptions
) : SendMessageValidationUseCase {
    // A media attachment counts as one extra message on top of the text.
    private fun hasEnoughSms(
        smsLeftForNumber: Int,
        smsLeftForAccount: Int,
        textMessage: String,
        hasMediaAttachment: Boolean
    ): Boolean = smsLeftForNumber + smsLeftForAccount >= when {
        // Without media, only the text's segment count is needed. For example, a 2-segment text
        // with 2 SMS left on the number and 1 on the account passes, since 3 >= 2.
        !hasMediaAttachment -> ViewUtils.smsSegmentCount(textMessage.length)
        // Media with no text needs exactly one message.
        textMessage.isEmpty() -> 1
        else -> ViewUtils.smsSegmentCount(textMessage.length) + 1
    }

    /**
     * The pooled balance must be strictly positive, so a combined total of exactly 0.0 blocks
     * sending.
     */
    private fun hasBalance(accountBalance: Double, phoneNumBalance: Double) =
        accountBalance + phoneNumBalance > 0

    /**
     * Blocks only when the recipient is not protected, the number is not unlimited, and either the
     * pooled SMS count or the pooled balance falls short.
     */
    private fun shouldBlock(
        account: Account,
        number: PhoneNumber,
        otherNumber: String,
        messageContent: String,
        hasMessageMedia: Boolean
    ) = !isProtectedNumber(otherNumber) && !number.isUnlimited &&
        (!hasEnoughSms(
            number.smsLeftForNumber,
            number.getSMSLeftForAccount(account),
            messageContent,
            hasMessageMedia
        ) || !hasBalance(
            account.balance, number.balance
        ))

    /**
     * The protected list is fetched from the provider again on every check.
     */
    private fun isProtectedNumber(number: String) = number in specialContactsProvider.provideAllerenProtectedNumbers()

    override fun validate(
        messageContent: String,
        phoneNumber: PhoneNumber,
        otherNumber: String,
        hasMedia: Boolean
    ): SendDecision {
        // With no account loaded, the credit check is skipped entirely and validation moves
        // straight on to expiry.
        val account = accountManager.account
        if (account != null && shouldBlock(
                account,
                phoneNumber,
                otherNumber,
                messageContent,
                hasMedia
            )
        ) {
            return SendDecision.CannotSendMessageReasonState(SendBlockReason.OutOfCredit)
        }
        // Protected recipients stay reachable even from an expired number.
        if (phoneNumber.isExpired && !isProtectedNumber(otherNumber)) {
            return SendDecision.CannotSendMessageReasonState(SendBlockReason.ExpiredNumber)
        }
        // Terms acceptance applies to every recipient, protected or not, and is checked last.
        if (appOptions.needsToAcceptTos()) {
            return SendDecision.CannotSendMessageReasonState(SendBlockReason.NeedsToAcceptTOS(phoneNumber, otherNumber))
        }
        return SendDecision.Allowed
    }
}
