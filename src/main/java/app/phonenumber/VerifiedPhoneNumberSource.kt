/*
 * Supplies the numbers the repository reports as verified and active for SMS, mapped to view
 * objects. The repository read and the mapping run on the provider's IO dispatcher, and the list
 * is returned to the caller's context.
 */
package app.phonenumber

import app.analytics3.DispatchersProvider
import com.alleren.base.home.numberselector.PhoneNumberViewObject
import com.alleren.base.repository.PhoneNumberRepository
import mapping.PhoneNumberViewObjectMapper
import numberstatus.PhoneNumberReleaseUseCase
import kotlinx.coroutines.withContext

class VerifiedPhoneNumberSource(
    private val phoneNumberRepository: PhoneNumberRepository,
    private val dispatchers: DispatchersProvider
) : PhoneNumberReleaseUseCase {
    override suspend fun listVerifiedNumbers(): List<PhoneNumberViewObject> {
        return withContext(dispatchers.io()) {
            phoneNumberRepository.getVerifiedActiveNumbersForSMS()
                    .map { PhoneNumberViewObjectMapper.map(it) }
        }
    }
}
