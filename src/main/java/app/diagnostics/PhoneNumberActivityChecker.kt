package app.diagnostics

import app.analytics3.DispatchersProvider
import com.alleren.base.repository.PhoneNumberRepository
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext

/**
 * Supplies whether the account has an active number (diagnostics reads it), from the phone number
 * repository on the io dispatcher.
 */
class PhoneNumberActivityChecker(
    private val phoneNumberRepository: PhoneNumberRepository,
    private val dispatchers: DispatchersProvider
) : ValueSupplier {

    @Suppress("UNCHECKED_CAST")
    override fun supply(continuation: Continuation<*>?): Any? {
        val block: suspend () -> Boolean = {
            withContext(dispatchers.io()) { phoneNumberRepository.hasActiveNumbers() }
        }
        return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<Boolean>)
    }
}
