/*
 * Declares the two account reads that the account use cases build on. Both suspend, and only the
 * account itself may come back absent.
 */
package accounts

import com.alleren.shared.purchases.account.repositories.dtos.AccountDto
import com.alleren.shared.purchases.account.repositories.dtos.AccountSubscriptionDto

/** The signed-in account and its subscriptions, as the shared purchase code reads them. */
interface AccountRepository {
    /**
     * May return null; AccountOffersUseCaseImpl then answers false.
     */
    suspend fun getAccount(): AccountDto?

    suspend fun getAccountSubscriptionList(): List<AccountSubscriptionDto>
}
