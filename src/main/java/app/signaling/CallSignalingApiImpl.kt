/*
 * Implements CallSignalingApi by reading contacts through ContactsManager and the account's
 * numbers through NumbersDBTransaction, with AccountManager used as a signed-in check. Several
 * methods only delegate: fetchCallDetails returns exactly what fetchCallScreenInfo does, and
 * fetchDisplayName is lookupContactName. Null or empty numbers return null, or a default
 * RingerInfo, before any lookup runs.
 */
package app.signaling

import app.audio.CallInfo
import app.audio.CallScreenInfo
import app.audio.CallSignalingApi
import app.audio.RingerInfo
import app.audio.buildCallScreenInfo
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.PhoneNumber

/** Answers the call code's questions from the app's contacts and the account's numbers. */
class CallSignalingApiImpl(
    private val contactsManager: ContactsManager,
    private val numbersDBTransaction: NumbersDBTransaction,
    private val accountManager: AccountManager,
) : CallSignalingApi {

    override suspend fun fetchCallScreenInfo(callInfo: CallInfo?): CallScreenInfo = callInfo.buildCallScreenInfo(contactsManager)

    override suspend fun fetchCallDetails(callInfo: CallInfo?): CallScreenInfo = fetchCallScreenInfo(callInfo)

    override suspend fun fetchDisplayName(number: String?): String? = lookupContactName(number)

    override suspend fun lookupContactName(number: String?): String? {
        if (number.isNullOrEmpty()) return null
        // An empty contact name becomes null, so callers see null both when there is no name and
        // when the name is empty.
        return contactsManager.findContact(number).name?.takeIf { it.isNotEmpty() }
    }

    override suspend fun findActiveNumber(number: String?): String? {
        // Without an account, the numbers table is never consulted and the result is null.
        if (number.isNullOrEmpty() || accountManager.getAccount() == null) return null
        return numbersDBTransaction.findActiveNumber(number)?.number
    }

    /**
     * Returns true only when there is an account and a non-null, non-empty list of active numbers
     * of that one PhoneNumber type. A null list gives false through the == true check.
     */
    override suspend fun hasActiveNumbers(): Boolean =
        accountManager.getAccount() != null &&
            numbersDBTransaction.findByTypeActive(PhoneNumber.Type.twilio)?.isNotEmpty() == true

    override suspend fun getRingtoneSettings(number: String?): RingerInfo {
        // Unlike findActiveNumber, this skips the account check. An empty or unmatched number
        // gives RingerInfo(null), and an empty ringtone string is passed on as null.
        val phoneNumber = number?.takeIf { it.isNotEmpty() }?.let { numbersDBTransaction.findActiveNumber(it) }
            ?: return RingerInfo(null)
        return RingerInfo(
            ringtoneUri = phoneNumber.ringTone?.takeIf { it.isNotEmpty() },
            shouldSkipRinging = phoneNumber.isSendToVoicemail,
            shouldVibrate = phoneNumber.ringVibrate,
        )
    }
}
