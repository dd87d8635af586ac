/*
 * Finds or creates the SMS conversation between the user's phone number and another number. Both
 * methods delegate to the conversations repository. Each call is moved onto the IO dispatcher, so
 * callers suspend rather than block their own thread.
 */
package app.conversation2

import app.analytics3.DispatchersProvider
import com.alleren.base.repository.ConversationsRepository
import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.withContext

class SmsConversationServiceImpl(
    private val conversationsRepository: ConversationsRepository,
    private val dispatchers: DispatchersProvider,
) : ConversationCRUDUseCase {

    override suspend fun findSmsConversation(
        phoneNumber: PhoneNumber,
        otherNumber: String
    ) = withContext(dispatchers.io()) {
        conversationsRepository.findSMSConversation(phoneNumber, otherNumber)
    }

    /**
     * Nothing here checks for an existing conversation first; callers needing find-or-create must
     * call findSmsConversation before this.
     */
    override suspend fun createSmsConversation(
        phoneNumber: PhoneNumber,
        otherNumber: String
    ) = withContext(dispatchers.io()) {
        conversationsRepository.createSMSConversation(phoneNumber, otherNumber)
    }
}
