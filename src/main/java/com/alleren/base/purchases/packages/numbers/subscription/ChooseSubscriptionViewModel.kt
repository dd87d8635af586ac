/*
 * Builds the state of the subscription-choice screen by combining package data for given query
 * params with the trial eligibility result from GetTrialEligibilityUseCase. setQueryParams pushes
 * params into the inherited trigger, which switches packages to a fresh repository LiveData.
 * mediatedState listens to both packages and the eligibility mediator, and once both hold a value
 * it recomputes the screen resource through mediate. sendSubscriptionPackage separately drives
 * accountSubscription, and getSubscriptionPrices forwards price lookups to the billing repository.
 */
package com.alleren.base.purchases.packages.numbers.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import app.billing4.BillingRepository

import com.alleren.base.core.app.viewmodel.ResourceViewModel
import com.alleren.base.purchases.GetTrialEligibilityUseCase
import com.alleren.base.purchases.countries.MediatedTrialEligibilityResource
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.base.repository.http.entities.SubscriptionGroup
import com.alleren.base.repository.http.entities.SubscriptionPackage
import com.alleren.base.repository.purchases.ChoosePackageQueryParams
import com.alleren.base.repository.purchases.ChoosePackageResource
import com.alleren.base.repository.purchases.NumberPurchaseRepository

import app.billing2.StorePrice
import app.billing2.SubscriptionPriceRequest

class ChooseSubscriptionViewModel(
    private val chooseSubscriptionRepository: ChooseSubscriptionRepository,
    private val numberPurchaseRepository: NumberPurchaseRepository,
    private val getTrialEligibilityUseCase: GetTrialEligibilityUseCase,
    private val billingRepository: BillingRepository,
): ResourceViewModel() {

    /**
     * Holds the package last passed to sendSubscriptionPackage; each new value makes
     * accountSubscription switch to a new repository lookup.
     */
    private val subscriptionTrigger: MutableLiveData<SubscriptionPackage> = MutableLiveData()

    /**
     * Combined screen state for the UI; it is seeded in init so that mediate can read its current
     * value with !! while eligibility is still pending.
     */
    val mediatedState: MediatorLiveData<ChooseSubscriptionScreenResource> = MediatorLiveData()

    /**
     * This is the same mediator object the use case owns, so eligibility changes made inside the
     * use case reach the source added in init.
     */
    val mediatedTrialEligibilityResource: MediatorLiveData<MediatedTrialEligibilityResource> =
        getTrialEligibilityUseCase.mediatedTrialEligibilityResource

    // Reloads the packages whenever new query params are sent through the inherited trigger
    @Suppress("UNCHECKED_CAST")
    val packages: LiveData<ChoosePackageResource?> = trigger.switchMap { params ->
        numberPurchaseRepository.getChoosePackageResource(params as ChoosePackageQueryParams) as LiveData<ChoosePackageResource?>
    }

    /**
     * Each package switches to a fresh findByPackage LiveData built with viewModelScope's
     * coroutine context; switchMap drops the previous source.
     */
    val accountSubscription: LiveData<ChooseSubscriptionResource> = subscriptionTrigger.switchMap { pkg ->
        chooseSubscriptionRepository.findByPackage(pkg, viewModelScope.coroutineContext)
    }

    var trialPeriodDurationOfSelectedItem = 0

    init {
        initializeResource(mediatedState)
        // Starts from an empty resource rather than null, which the keep-current branches in
        // mediate depend on.
        mediatedState.value = ChooseSubscriptionScreenResource()

        // Nothing is emitted until eligibility has a value; the packages resource is then assumed
        // non-null.
        mediatedState.addSource(packages) { resource ->
            val value = mediatedTrialEligibilityResource.value

            value?.let {
                mediatedState.value = mediate(resource!!, it)
            }
        }

        // Mirror of the packages source: it waits until packages has a value, so whichever of the
        // two arrives last triggers the first mediation.
        mediatedState.addSource(mediatedTrialEligibilityResource) { resource ->
            val value = packages.value

            value?.let {
                mediatedState.value = mediate(it, resource!!)
            }
        }
    }

    private fun getSubscriptionGroups(choosePackageResource: ChoosePackageResource): List<SubscriptionGroup> {
        val currGroupSubtitles = choosePackageResource.data!!.packageGroups.mapNotNull { it.subtitle }

        // Concatenates the subscription groups of every package group in order, skipping groups
        // whose list is null; data must be non-null, and this is only called from mediate's
        // SUCCESS branch.
        return choosePackageResource.data!!.packageGroups.mapNotNull { group ->
            group.subscriptionGroups
        }.flatten()
    }

    fun mediate(
        choosePackageResource: ChoosePackageResource,
        trialEligibilityResource: MediatedTrialEligibilityResource
    ): ChooseSubscriptionScreenResource {
        // Package state decides first; eligibility only matters once packages have loaded
        // successfully.
        return when(choosePackageResource.state) {
            FetchResource.State.LOADING -> ChooseSubscriptionScreenResource().apply { setToLoading() }
            FetchResource.State.UNINITIALIZED -> ChooseSubscriptionScreenResource().apply { setToLoading() }
            FetchResource.State.ERROR -> ChooseSubscriptionScreenResource().apply { setToError(choosePackageResource.errorResponse) }
            FetchResource.State.SUCCESS -> {
                when(trialEligibilityResource.state) {
                    // While eligibility is loading or uninitialized, the current screen value is
                    // returned unchanged, so the screen keeps what it showed before (at first the
                    // empty resource from init) instead of switching to loading.
                    FetchResource.State.LOADING -> { mediatedState.value!! }
                    FetchResource.State.UNINITIALIZED -> { mediatedState.value!! }
                    // An eligibility failure does not block the screen; packages are shown without
                    // the trial banner.
                    FetchResource.State.ERROR -> {
                        ChooseSubscriptionScreenResource().apply {
                            setToSuccess(
                                ChooseSubscriptionScreenData(
                                    mediatedState = MediatedState.SHOW_PRIMARY_ONLY,
                                    subscriptionGroups = getSubscriptionGroups(choosePackageResource),
                                    subscriptionDisclaimer = choosePackageResource.data?.subscriptionDisclaimer
                                )
                            )
                        }
                    }
                    FetchResource.State.SUCCESS -> {
                        val trialEligibilityData = trialEligibilityResource.data

                        // The trial banner needs all three conditions: data present, eligible, and
                        // a positive trialDays. For example, isEligible true with trialDays 0
                        // falls through to the primary-only result below.
                        if (trialEligibilityData != null && trialEligibilityData.isEligible && trialEligibilityData.trialDays > 0) {
                            return ChooseSubscriptionScreenResource().apply {
                                setToSuccess(
                                    ChooseSubscriptionScreenData(
                                        mediatedState = MediatedState.SHOW_PRIMARY_AND_TRIAL_BANNER,
                                        subscriptionGroups = getSubscriptionGroups(choosePackageResource),
                                        subscriptionDisclaimer = choosePackageResource.data?.subscriptionDisclaimer,
                                        eligibleForTrial = true
                                    )
                                )
                            }
                        }

                        return ChooseSubscriptionScreenResource().apply {
                            setToSuccess(
                                ChooseSubscriptionScreenData(
                                    mediatedState = MediatedState.SHOW_PRIMARY_ONLY,
                                    subscriptionGroups = getSubscriptionGroups(choosePackageResource),
                                    subscriptionDisclaimer = choosePackageResource.data?.subscriptionDisclaimer
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Suspends until the billing repository returns its map of store prices keyed by request.
     */
    suspend fun getSubscriptionPrices(requests: List<SubscriptionPriceRequest>): Map<SubscriptionPriceRequest, StorePrice> {
        return billingRepository.getPriceInfoForProducts(requests)
    }

    fun sendSubscriptionPackage(pkg: SubscriptionPackage) {
        subscriptionTrigger.value = pkg
    }

    /**
     * Passed to the use case that owns mediatedTrialEligibilityResource; no local state is stored.
     */
    fun setAccountSubscription(accountSubscription: AccountSubscription?) {
        getTrialEligibilityUseCase.setAccountSubscription(accountSubscription)
    }

    fun setQueryParams(choosePackageQueryParams: ChoosePackageQueryParams) {
        // packages switchMaps this trigger into a new repository resource; setting value directly
        // requires a call from the main thread.
        trigger.value = choosePackageQueryParams
    }
}
