/*
 * One suspending search for an area-code selection, with failure typed as ApiError in the returned
 * Result.
 */
package numbersearch

import app.numbers.NumberSelectionData
import network.result.ApiError
import network.result.Result
import numbers.AvailableNumberItem

/**
 * Searches the numbers on sale for a AreaCode selection.
 */
interface AreaCodeNumberSource {
    suspend fun searchByAreaCode(areaCode: NumberSelectionData.AreaCode): Result<List<AvailableNumberItem>, ApiError>
}
