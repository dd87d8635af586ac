/*
 * One suspending search for a Location2 selection; coordinate selections are routed to the
 * country-code source instead.
 */
package numbersearch

import app.numbers.NumberSelectionData
import network.result.ApiError
import network.result.Result
import numbers.AvailableNumberItem

/**
 * Searches the numbers on sale for a Location2 selection.
 */
interface LocationNumberSource {
    suspend fun searchByLocation(locationSelection: NumberSelectionData.Location2): Result<List<AvailableNumberItem>, ApiError>
}
