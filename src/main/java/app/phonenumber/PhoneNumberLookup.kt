/*
 * Looks up one phone number by id in the repository. invoke is a blocking call and execute is a
 * suspending one. Both return the repository's result, null included, unchanged.
 */
package app.phonenumber

import com.alleren.base.repository.PhoneNumberRepository
import com.alleren.base.repository.database.entities.PhoneNumber

class PhoneNumberLookup(
    private val phoneNumberRepository: PhoneNumberRepository
) : GetPhoneNumberByIdUseCase {

    override fun invoke(numberId: String): PhoneNumber? {
        return phoneNumberRepository.getPhoneNumberByIdSync(numberId)
    }

    override suspend fun execute(numberId: String): PhoneNumber? {
        return phoneNumberRepository.getPhoneNumberById(numberId)
    }
}
