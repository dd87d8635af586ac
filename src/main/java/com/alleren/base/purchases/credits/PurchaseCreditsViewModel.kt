/*
 * Drives the credit purchase screen: the inherited trigger loads credit packages, a separate query
 * fetches store prices for them, and purchase requests start the billing flow. Callers run
 * getCredits, pass the loaded packages to loadBillingPrices, then call makePurchase.
 */
package com.alleren.base.purchases.credits

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.billing4.BillingPriceQuery
import app.billing4.BillingRepository
import app.billing4.Purchase2
import billing.PurchaseRequest
import com.alleren.base.core.app.viewmodel.ResourceViewModel
import com.alleren.base.repository.http.entities.CreditPackage
import java.util.Collections

class PurchaseCreditsViewModel(
    private val repository: CreditsPurchaseRepository,
    private val billingRepository: BillingRepository
) : ResourceViewModel() {

    private val purchaseTrigger = MutableLiveData<PurchaseRequest>()
    private val _purchaseLiveData: LiveData<*>
    private val _billingPrices = MutableLiveData<Map<*, *>>()


    init {
        // switchMap starts a new billing flow for each posted request, and only the latest
        // request's result reaches observers.
        _purchaseLiveData = purchaseTrigger.switchMap {
            billingRepository.launchBillingFlow(it.activity, it.purchase)
        }

        initializeResource(trigger.switchMap {
            repository.getCreditPackages()
        })
    }

    fun billingPricesLiveData(): LiveData<*> {
        return _billingPrices
    }

    fun getCredits() {
        // Posting any value fires the trigger and fetches the packages again, because the
        // switchMap ignores the value.
        trigger.value = ""
    }

    fun loadBillingPrices(creditPackages: List<CreditPackage>) {
        val ids = ArrayList(creditPackages.mapNotNull { it.storeId })
        // Packages without a store id are dropped; if none remain, the store query is skipped and
        // observers get an empty map.
        if (ids.isEmpty()) {
            _billingPrices.value = Collections.EMPTY_MAP
            return
        }
        BillingPriceQuery.query(billingRepository, "inapp", ids, viewModelScope,
            ::completionHandler)
    }

    fun makePurchase(activity: Activity?, allerenPurchase: Purchase2?) {
        // A null activity or purchase is ignored, so no request is posted and no billing flow
        // starts.
        if (activity != null && allerenPurchase != null) {
            purchaseTrigger.value = PurchaseRequest(activity, allerenPurchase)
        }

    }

    fun purchaseLiveData(): LiveData<*> {
        return _purchaseLiveData
    }

    // region Private

    private fun completionHandler(prices: Map<*, *>) {
        _billingPrices.value = prices
    }

    // endregion Private
}
