/*
 * Fetches the full number list from PhoneNumberRepositoryV2 on each call; the answer is false only
 * when that list is empty.
 */
package accountusecases

import account.AssignedNumbersUseCase
import numbers.PhoneNumberRepositoryV2

/** True when the account already has numbers. */
class AssignedNumbersUseCaseImpl(private val phoneNumberRepository: PhoneNumberRepositoryV2) : AssignedNumbersUseCase {
    override suspend fun invoke(): Boolean = phoneNumberRepository.getNumberList().isNotEmpty()
}
