/*
 * Builds the country-selection screen state by merging a country list, fetched per account
 * subscription, with trial eligibility from the use case, and picks where to navigate after a
 * country is chosen. setAccountSubscription feeds both inputs: the trigger switchMaps into the
 * repository's countries LiveData, and the use case gets the same subscription. Both LiveData
 * sources feed mediatedState through mediate. mediatedState starts as loading and is registered
 * with initializeResource before the sources are attached. getNextDestination is separate from
 * that state and works only from the CountryCode it is given.
 */
package com.alleren.base.purchases.countries

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap
import com.alleren.base.core.app.viewmodel.ResourceViewModel
import com.alleren.base.purchases.GetTrialEligibilityUseCase
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.base.repository.http.entities.CountryCode
import com.alleren.base.repository.http.entities.NumberGroup
import com.alleren.base.repository.purchases.NumberPurchaseRepository
import com.alleren.base.repository.purchases.SelectCountryResource

open class SelectCountryViewModel(
    private val repository: NumberPurchaseRepository,
    private val useCase: GetTrialEligibilityUseCase
) : ResourceViewModel() {

    /**
     * The single screen state handed to initializeResource; mediate reuses its current value while
     * trial eligibility is not yet known, so it is seeded with a loading value in init.
     */
    private val mediatedState = MediatorLiveData<SelectCountryScreenResource>()

    private val mediatedTrialEligibilityResource = useCase.mediatedTrialEligibilityResource

    @Suppress("UNCHECKED_CAST")
    private val resourceTransformation: LiveData<SelectCountryResource> = trigger.switchMap {
        repository.getCountriesResource((it as AccountSubscription?)?.id) as LiveData<SelectCountryResource>
    }


    // Combines the countries state and the trial eligibility state into one screen state.
    private fun mediate(
        selectCountryResource: SelectCountryResource,
        trialEligibilityResource: MediatedTrialEligibilityResource
    ): SelectCountryScreenResource {
        Log.d(
            TAG,
            "mediate: ${selectCountryResource.state} ${selectCountryResource.data}, ${trialEligibilityResource.state} ${trialEligibilityResource.data}"
        )
        // The countries state decides first: uninitialized or loading gives loading, and error
        // gives error, whatever the trial state is.
        return when (selectCountryResource.state) {
            FetchResource.State.UNINITIALIZED -> SelectCountryScreenResource().apply { setToLoading() }
            FetchResource.State.LOADING -> SelectCountryScreenResource().apply { setToLoading() }
            FetchResource.State.ERROR -> SelectCountryScreenResource().apply {
                setToError(selectCountryResource.errorResponse)
            }
            FetchResource.State.SUCCESS -> {
                when (trialEligibilityResource.state) {
                    // Returning the current value keeps what was last shown, such as the initial
                    // loading state, instead of showing countries before trial data has arrived.
                    FetchResource.State.UNINITIALIZED -> mediatedState.value!!
                    FetchResource.State.LOADING -> mediatedState.value!!
                    // A trial eligibility failure does not block the screen; countries are shown
                    // with zero trial days.
                    FetchResource.State.ERROR -> SelectCountryScreenResource().apply {
                        setToSuccess(
                            SelectCountryScreenData(
                                MediatedState.SHOW_COUNTRIES_ONLY,
                                selectCountryResource.data,
                                0
                            )
                        )
                    }
                    FetchResource.State.SUCCESS -> {
                        // The banner appears only when shouldPromote is true and trialDays is
                        // above zero; shouldPromote with 0 days, or null data, gives countries
                        // only.
                        trialEligibilityResource.data?.let { trialData ->
                            if (trialData.shouldPromote && trialData.trialDays > 0) {
                                SelectCountryScreenResource().apply {
                                    setToSuccess(
                                        SelectCountryScreenData(
                                            MediatedState.SHOW_COUNTRIES_AND_TRIAL_BANNER,
                                            selectCountryResource.data,
                                            trialData.trialDays
                                        )
                                    )
                                }
                            } else {
                                SelectCountryScreenResource().apply {
                                    setToSuccess(
                                        SelectCountryScreenData(
                                            MediatedState.SHOW_COUNTRIES_ONLY,
                                            selectCountryResource.data,
                                            0
                                        )
                                    )
                                }
                            }
                        } ?: SelectCountryScreenResource().apply {
                            setToSuccess(
                                SelectCountryScreenData(
                                    MediatedState.SHOW_COUNTRIES_ONLY,
                                    selectCountryResource.data,
                                    0
                                )
                            )
                        }

                    }
                }
            }
        }
    }

    private fun canSkipNextScreen(numberGroups: List<NumberGroup>): Boolean {
        // True only for exactly one group that is in stock; an empty list fails the size check, so
        // first() is never called on it.
        return numberGroups.size == 1 && numberGroups.first().isInStock
    }

    private fun shouldNavDirectlyToSelectNumbers(numberGroup: NumberGroup): Boolean {
        // A group without areas skips region selection.
        return !numberGroup.isHasAreas
    }

    /**
     * Worked cases: one in-stock group without areas gives SelectNumbers, and one in-stock group
     * with areas gives SelectRegion. Two groups, one out-of-stock group, or null numberGroups give
     * SelectNumberType with the whole CountryCode.
     */
    fun getNextDestination(countryCode: CountryCode) : SelectCountryNextDestination {
        countryCode.numberGroups?.let { numberGroups ->
            return if (canSkipNextScreen(numberGroups)) {
                val numberGroup = numberGroups.first()
                if (shouldNavDirectlyToSelectNumbers(numberGroup)) {
                    SelectCountryNextDestination.SelectNumbersDestination(countryCode.code, numberGroup)
                } else {
                    SelectCountryNextDestination.SelectRegionDestination(
                        countryCode.code,
                        numberGroup
                    )
                }
            } else {
                SelectCountryNextDestination.SelectNumberTypeDestination(countryCode)
            }
        }
        return SelectCountryNextDestination.SelectNumberTypeDestination(countryCode)
    }

    /**
     * Sets the trigger first and then the use case; each call updates one of the two sources that
     * mediatedState combines.
     */
    open fun setAccountSubscription(accountSubscription: AccountSubscription?) {
        trigger.value = accountSubscription
        useCase.setAccountSubscription(accountSubscription)
    }


    init {
        mediatedState.postValue(SelectCountryScreenResource().apply { setToLoading() })
        initializeResource(mediatedState)
        // Each source posts only when the other already holds a value, so the screen stays at
        // loading until both have emitted at least once.
        mediatedState.addSource(resourceTransformation) {
            mediatedTrialEligibilityResource.value?.let { trialEligibility ->
                mediatedState.postValue(mediate(it, trialEligibility))
            }
        }
        mediatedState.addSource(mediatedTrialEligibilityResource) {
            resourceTransformation.value?.let { countries ->
                mediatedState.postValue(mediate(countries, it))
            }
        }
    }

    /**
     * When a single group was chosen automatically, the destination carries the country code
     * string and that group; otherwise it carries the whole CountryCode.
     */
    sealed class SelectCountryNextDestination {
        data class SelectNumbersDestination(val countryCode: String, val numberGroup: NumberGroup) : SelectCountryNextDestination()
        data class SelectNumberTypeDestination(val countryCode: CountryCode) : SelectCountryNextDestination()
        data class SelectRegionDestination(val countryCode: String, val numberGroup: NumberGroup) : SelectCountryNextDestination()
    }

    companion object {
        /**
         * Log tag used by mediate to record both input states on every recomputation.
         */
        private val TAG = SelectCountryViewModel::class.java.simpleName
    }
}
