package app.phonenumber

import app.analytics3.DispatchersProvider
import com.alleren.base.repository.PhoneNumberRepository
import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.withContext

class PhoneNumberLookup(
    private val phoneNumberRepository: PhoneNumberRepository,
    private val dispatchers: DispatchersProvider
) : GetPhoneNumberByIdUseCase {

    /**
     * Runs the repository lookup on the IO dispatcher; returns null when no number matches.
     */
    override suspend fun fetchPhoneNumberById(numberId: String): PhoneNumber? {
        return withContext(dispatchers.io()) {
            phoneNumberRepository.getPhoneNumberById(numberId)
        }
    }

    /**
     * Blocking lookup on the caller's thread, so it should not be called from the main thread.
     */
    override fun findPhoneNumber(numberId: String): PhoneNumber {
        return phoneNumberRepository.getPhoneNumberByIdSync(numberId)
    }
}
