/*
 * Turns an account subscription into one combined trial-eligibility resource. Setting the
 * subscription starts the repository eligibility fetch, and that result drives a billing check for
 * free-trial offers. Both streams feed a mediator that rebuilds the combined value whenever either
 * one emits, reading the other's latest value. Nothing is fetched until setAccountSubscription is
 * called, and the mediator only pulls from its sources while it has an active observer.
 */
package com.alleren.base.purchases

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.alleren.base.purchases.countries.MediatedTrialEligibility
import com.alleren.base.purchases.countries.MediatedTrialEligibilityResource
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.base.repository.purchases.NumberPurchaseRepository
import com.alleren.base.repository.purchases.TrialEligibilityResource
import app.billing4.BillingRepository

/**
 * Combines the Alleren trial metadata with the billing check for the trial offer into one resource.
 */
class GetTrialEligibilityUseCase(private val numberPurchaseRepository: NumberPurchaseRepository,
                                 private val billingRepository: BillingRepository) {

  companion object {
    const val TAG = "GetTrialEligibility"
  }

  val mediatedTrialEligibilityResource = MediatorLiveData<MediatedTrialEligibilityResource>()

  /**
   * Each value set here, including null or a repeat of the same subscription, restarts the
   * repository fetch through switchMap.
   */
  private val trigger = MutableLiveData<AccountSubscription?>()
  @Suppress("UNCHECKED_CAST")
  private val trialEligibilityResource: LiveData<TrialEligibilityResource> = trigger.switchMap {
    numberPurchaseRepository.fetchIfEligible() as LiveData<TrialEligibilityResource>
  }

  /**
   * The product details lookup only runs when the Alleren data reports a trial as available; with
   * no data it gets an empty SKU list and false.
   */
  private val freeTrialEligibleResource: LiveData<Boolean> = trialEligibilityResource.switchMap {
    // Each repository emission, including loading ones, starts a new billing check, and switchMap
    // drops the results of the previous one.
    return@switchMap liveData {
      val skus = it.data?.skus ?: emptyList()
      val fetchIfNeeded = it.data?.trialAvailable ?: false
      emit(billingRepository.checkFreeTrialOffers(productIds = skus, isEligible = fetchIfNeeded))
    }
  }

  init {
    // Every update here uses postValue, so several updates posted before the main thread runs
    // collapse into the last one.
    mediatedTrialEligibilityResource.postValue(MediatedTrialEligibilityResource().loading())

    // The billing value stays null until its first check completes, so this path posts loading
    // until then.
    mediatedTrialEligibilityResource.addSource(trialEligibilityResource) {
      Log.d(TAG, "mediatedTrialEligibilityResource onChanged trial eligibility")
      mediatedTrialEligibilityResource.postValue(
        mediateTrialEligibility(
          isFreeTrialEligible = freeTrialEligibleResource.value,
          allerenTrialEligibility = it
        )
      )
    }
    // Whichever of the two sources emits last decides the posted value.
    mediatedTrialEligibilityResource.addSource(freeTrialEligibleResource) {
      Log.d(TAG, "mediatedTrialEligibilityResource onChanged billing trial offer")
      mediatedTrialEligibilityResource.postValue(
        mediateTrialEligibility(
          isFreeTrialEligible = it,
          allerenTrialEligibility = trialEligibilityResource.value
        )
      )
    }
  }

  /**
   * Example: billing true with an Alleren success holding shouldPromote false and trialDays 7
   * gives shouldPromote false, isEligible true and trialDays 7; billing false with shouldPromote
   * true gives shouldPromote false and isEligible false.
   */
  private fun mediateTrialEligibility(isFreeTrialEligible: Boolean?, allerenTrialEligibility: TrialEligibilityResource?): MediatedTrialEligibilityResource {
    Log.d(TAG, "mediateTrialEligibility isFreeTrialEligible=$isFreeTrialEligible -- allerenTrialEligibility ${allerenTrialEligibility?.state}, allerenTrialEligibility ${allerenTrialEligibility?.data}")

    // Null means that source has not emitted yet, so no state is inspected.
    if (isFreeTrialEligible == null || allerenTrialEligibility == null) {
      return MediatedTrialEligibilityResource().loading()
    }
    // shouldPromote is true only if isFreeTrialEligible is true and the Alleren number trial metadata is true
    return when {
      // Loading and uninitialized both map to loading, even when billing has already answered.
      allerenTrialEligibility.state == FetchResource.State.LOADING -> MediatedTrialEligibilityResource().loading()
      allerenTrialEligibility.state == FetchResource.State.UNINITIALIZED -> MediatedTrialEligibilityResource().loading()
      // An error from the Alleren fetch wins over any billing result.
      allerenTrialEligibility.state == FetchResource.State.ERROR -> MediatedTrialEligibilityResource().error()
      else -> {
        // trialDays falls back to 0 when the Alleren data is absent.
        MediatedTrialEligibilityResource().success(
          data = MediatedTrialEligibility(
            shouldPromote = isFreeTrialEligible && allerenTrialEligibility.data?.shouldPromote ?: false,
            isEligible = isFreeTrialEligible,
            trialDays = allerenTrialEligibility.data?.trialDays ?: 0
          )
        )
      }
    }
  }

  /**
   * Must be called on the main thread, since MutableLiveData.setValue asserts it.
   */
  fun setAccountSubscription(accountSubscription: AccountSubscription?) {
    trigger.value = accountSubscription
  }
}
