/*
 * One suspending read that returns the account's numbers as shared NumberDto objects.
 */
package numbers

import com.alleren.shared.purchases.number.models.dtos.NumberDto

/** The account's numbers, as the shared purchase code reads them. */
interface PhoneNumberRepositoryV2 {
    suspend fun getNumberList(): List<NumberDto>
}
