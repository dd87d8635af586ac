package app.phonenumber

import com.alleren.base.repository.database.entities.PhoneNumber

/**
 * Looks up one of the account's phone numbers by its id; null when no number matches.
 */
interface GetPhoneNumberByIdUseCase {

    /** Reads on the calling thread (Java callers run it from a background task). */
    operator fun invoke(numberId: String): PhoneNumber?

    /** Reads on the IO dispatcher. */
    suspend fun execute(numberId: String): PhoneNumber?
}
