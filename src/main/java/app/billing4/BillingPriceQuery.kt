/*
 * Wraps BillingRepository's suspending calls for callers that cannot suspend. The price queries
 * launch in the caller's scope, fetch there, and switch to the main thread only to call back.
 * launch is itself suspending: on the main thread it starts the flow, then waits on the flow's
 * LiveData until a SUCCESS or ERROR value arrives.
 */
package app.billing4

import android.app.Activity
import androidx.lifecycle.Observer
import app.billing2.SubscriptionPriceRequest
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.purchases.GooglePlayPurchase
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Entry points of the purchase screens into BillingRepository: store prices for a list of products
 * (delivered to a callback on the main thread) and a billing flow awaited to its end.
 */
object BillingPriceQuery {

    /** Prices of in-app or subscription products by store id, e.g. "inapp" and the credit package ids. */
    @JvmStatic
    fun query(
        billingRepository: BillingRepository,
        productType: String,
        ids: List<String>,
        scope: CoroutineScope,
        onResult: (Map<*, *>) -> Unit,
    ) {
        // If the scope is cancelled first, onResult is never called; an exception is not caught
        // here and goes to the scope.
        scope.launch {
            val prices = billingRepository.getPriceInfo(productType, ids)
            withContext(Dispatchers.Main) { onResult(prices) }
        }
    }

    /**
     * Same as query under another name; the product type is passed through unchanged.
     */
    @JvmStatic
    fun queryInAppPrices(
        billingRepository: BillingRepository,
        productType: String,
        ids: List<String>,
        scope: CoroutineScope,
        onResult: (Map<*, *>) -> Unit,
    ) = query(billingRepository, productType, ids, scope, onResult)

    /** Prices of subscription base plans, keyed by the request they answer. */
    @JvmStatic
    fun querySubscriptionPrices(
        billingRepository: BillingRepository,
        requests: List<SubscriptionPriceRequest>,
        scope: CoroutineScope,
        onResult: (Map<*, *>) -> Unit,
    ) {
        scope.launch {
            val prices = billingRepository.getPriceInfoForProducts(requests)
            withContext(Dispatchers.Main) { onResult(prices) }
        }
    }

    /**
     * Starts the billing flow for the purchase and suspends until it has ended: the returned
     * GooglePlayPurchase is in its success or error (or cancelled) state.
     */
    suspend fun launch(
        billingRepository: BillingRepository,
        activity: Activity,
        purchase: Purchase2,
    ): GooglePlayPurchase? = withContext(Dispatchers.Main) {
        // A null LiveData means no flow started, and the caller gets null without waiting.
        val liveData = billingRepository.launchBillingFlow(activity, purchase) ?: return@withContext null
        suspendCancellableCoroutine { continuation ->
            val observer = object : Observer<GooglePlayPurchase> {
                override fun onChanged(value: GooglePlayPurchase) {
                    // Loading and other in-between states are skipped; the observer is removed
                    // before resuming, so only the first final value is delivered.
                    if (value.state == FetchResource.State.SUCCESS || value.state == FetchResource.State.ERROR) {
                        liveData.removeObserver(this)
                        if (continuation.isActive) continuation.resume(value)
                    }
                }
            }
            // observeForever has no lifecycle owner, so the observer must be removed by hand, on a
            // final value or on cancellation; it runs on the main thread, which the withContext
            // above ensures.
            liveData.observeForever(observer)
            continuation.invokeOnCancellation {
                // The cancellation handler may run on any thread, so the removal is posted to the
                // UI thread.
                activity.runOnUiThread { liveData.removeObserver(observer) }
            }
        }
    }
}
