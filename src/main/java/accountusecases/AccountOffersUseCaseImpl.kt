/*
 * Reads the account once per call; a missing account gives false, as does any flag value other
 * than true.
 */
package accountusecases

import account.AccountOffersUseCase
import accounts.AccountRepository

/** True when the signed-in account has an offer available. */
class AccountOffersUseCaseImpl(private val accountRepository: AccountRepository) : AccountOffersUseCase {
    override suspend fun invoke(): Boolean = accountRepository.getAccount()?.hasOfferAvailable == true
}
