/*
 * Wraps the repository's hasActiveNumbers query in the ValueSupplier contract, moving the work to
 * the io dispatcher so a caller on the main thread does not block.
 */
package app.diagnostics

import app.analytics3.DispatchersProvider
import com.alleren.base.repository.PhoneNumberRepository
import kotlinx.coroutines.withContext

/**
 * Supplies whether the account has an active number (diagnostics reads it), from the phone number
 * repository on the io dispatcher.
 */
class PhoneNumberActivityChecker(
    private val phoneNumberRepository: PhoneNumberRepository,
    private val dispatchers: DispatchersProvider
) : ValueSupplier {

    override suspend fun supply(): Any? =
        withContext(dispatchers.io()) { phoneNumberRepository.hasActiveNumbers() }
}
