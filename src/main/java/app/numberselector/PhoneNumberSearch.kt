/*
 * Finds the verified active phone numbers for a call or SMS link and sorts the outcome into a
 * SearchResult. findActiveNumbersFor first checks for an account and then picks a repository query
 * by link type. loadNumbers maps each stored number to a view object with its type icon and an
 * encoded number.
 */
package app.numberselector

import app.ui.text.StringUtils
import com.alleren.base.core.util.IconResources
import com.alleren.base.home.LinkType
import com.alleren.base.home.numberselector.PhoneNumberViewObject
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.PhoneNumberRepository
import com.alleren.base.repository.database.entities.PhoneNumber

class PhoneNumberSearch(
    private val phoneNumberRepository: PhoneNumberRepository,
    private val accountManager: AccountManager,
) {

    /**
     * Runs the given query and maps its rows in order. Where encoding returns null, the raw number
     * is used instead.
     */
    private suspend fun loadNumbers(load: suspend () -> Iterable<PhoneNumber>): List<PhoneNumberViewObject> =
        load().map { number ->
            val icon = IconResources.getNumberTypeIcon(number.numberTypeIcon, false)

            PhoneNumberViewObject(
                number.id,
                icon,
                number.numberPackageName,
                number.name,
                StringUtils.encode(number.number) ?: number.number
            )
        }

    private suspend fun loadNumbersForLink(type: LinkType): List<PhoneNumberViewObject> {
        return when (type) {
            LinkType.TEL_LINK -> {
                loadNumbers {
                    phoneNumberRepository.getVerifiedActiveNumbersForCall()
                }
            }
            LinkType.SMS_LINK -> {
                loadNumbers {
                    phoneNumberRepository.getVerifiedActiveNumbersForSMS()
                }
            }
            // No query runs for NONE, so findActiveNumbersFor returns NoActiveNumbers whenever an
            // account exists.
            LinkType.NONE -> emptyList()
        }
    }

    suspend fun findActiveNumbersFor(type: LinkType): SearchResult {
        // Without an account, no number query runs and NoAccount is returned.
        accountManager.getAccount() ?: return SearchResult.NoAccount

        val activeNumbers = loadNumbersForLink(type)

        // For example, one number gives SingleActiveNumbersFound with that item, and three numbers
        // give ActiveNumbersFound with all three.
        return when {
            activeNumbers.isEmpty() -> SearchResult.NoActiveNumbers
            activeNumbers.size == 1 -> SearchResult.SingleActiveNumbersFound(activeNumbers.first())
            else -> SearchResult.ActiveNumbersFound(activeNumbers)
        }
    }

    suspend fun findNumberById(id: String) = phoneNumberRepository.getPhoneNumberById(id)
}
