/*
 * One suspending entry point, callable like a function through operator invoke, that turns any
 * NumberSelectionData into the numbers on sale.
 */
package numbersearch

import app.numbers.NumberSelectionData
import network.result.ApiError
import network.result.Result
import numbers.AvailableNumberItem

/**
 * The numbers on sale for the user's selection (area code, country and number group, or location).
 */
interface AvailableNumbersUseCase {
    suspend operator fun invoke(parameters: NumberSelectionData): Result<List<AvailableNumberItem>, ApiError>
}
