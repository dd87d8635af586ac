/*
 * Fetches the whole subscription list on every call and checks only whether it has any entry, so
 * an empty list gives false.
 */
package accountusecases

import account.AccountSubscriptionsUseCase
import accounts.AccountRepository

/** True when the account has at least one subscription. */
class AccountSubscriptionsUseCaseImpl(private val accountRepository: AccountRepository) : AccountSubscriptionsUseCase {
    override suspend fun invoke(): Boolean = accountRepository.getAccountSubscriptionList().isNotEmpty()
}
