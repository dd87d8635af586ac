/*
 * An interface and its implementation that fetch a country's number groups from
 * NumberPurchaseRepositoryV2 and reshape each into a NumberGroupItem for the list. Failures pass
 * through untouched, so callers see the repository's ApiError.
 */
package numbergroup

import com.alleren.base.repository.purchasesV2.number.NumberPurchaseRepositoryV2
import network.result.ApiError
import network.result.Result

/**
 * The number groups on sale in a country (for a subscription's line when [subscriptionId] is set).
 */
interface GetNumberGroupListUseCase {
    suspend fun getNumberGroups(countryCode: String, subscriptionId: String?): Result<List<NumberGroupItem>, ApiError>
}

/**
 * Holds no state beyond the repository, so each call does a fresh fetch and mapping.
 */
class NumberGroupListUseCaseImpl(
    private val repository: NumberPurchaseRepositoryV2,
) : GetNumberGroupListUseCase {

    /**
     * Failure is returned as is, since its error type already matches. Each group becomes an item
     * with selected set to false, leaving selection to the caller. A null numberType becomes an
     * empty detail, so such a group shows a blank detail line.
     */
    override suspend fun getNumberGroups(countryCode: String, subscriptionId: String?): Result<List<NumberGroupItem>, ApiError> =
        when (val result = repository.getNumberGroups(countryCode, subscriptionId)) {
            is Result.Success -> Result.Success(
                result.data.map { group ->
                    NumberGroupItem(
                        id = group.id,
                        title = group.name,
                        detail = group.numberType ?: "",
                        selected = false,
                        hasAreas = group.isHasAreas,
                        hasLocationSearch = group.isHasLocationSearch,
                        isIdVerificationRequired = group.isRequiresVerification,
                    )
                }
            )
            is Result.Failure -> result
        }
}
