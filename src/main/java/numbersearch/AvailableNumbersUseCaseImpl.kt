/*
 * Routes a number search to one of three sources by the kind of selection and returns that
 * source's Result unchanged. Area-code and location selections go to their own sources.
 * Country-and-group and coordinate selections both go to the country-code source. It keeps no
 * state, so calls may run in any order.
 */
package numbersearch

import app.numbers.NumberSelectionData
import network.result.ApiError
import network.result.Result
import numbers.AvailableNumberItem

/**
 * Sends each kind of selection to its search. The number search of the v2 API has no coordinate query, so a
 * selection by coordinates lists the numbers of its country and number group.
 */
class AvailableNumbersUseCaseImpl(
    private val countryCodeSource: CountryCodeNumberSource,
    private val areaCodeSource: AreaCodeNumberSource,
    private val locationSource: LocationNumberSource,
) : AvailableNumbersUseCase {

    /**
     * The when has no else, so a new NumberSelectionData kind will not compile until it gets a
     * route here. LatLon is rebuilt from exactly four of its fields, passed by position, so they
     * must keep the constructor's order.
     */
    override suspend fun invoke(parameters: NumberSelectionData): Result<List<AvailableNumberItem>, ApiError> =
        when (parameters) {
            is NumberSelectionData.AreaCode -> areaCodeSource.searchByAreaCode(parameters)
            is NumberSelectionData.CountryCodeAndNumberGroup -> countryCodeSource.searchByCountryCode(parameters)
            is NumberSelectionData.Location2 -> locationSource.searchByLocation(parameters)
            is NumberSelectionData.LatLon -> countryCodeSource.searchByCountryCode(
                NumberSelectionData.CountryCodeAndNumberGroup(
                    parameters.numberGroupId,
                    parameters.countryInfo,
                    parameters.trialEligibility,
                    parameters.isIdVerificationRequired,
                )
            )
        }
}
