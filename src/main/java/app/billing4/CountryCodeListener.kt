/*
 * Turns the billing config callback into a suspended result: the country code on success, or null
 * when the call fails.
 */
package app.billing4

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean

internal class CountryCodeListener(private val ab: AtomicBoolean, private val continuation: CancellableContinuation<String?>) : BillingConfigResponseListener {
    override fun onBillingConfigResponse(result: BillingResult, config: BillingConfig?) {
        // Only the first response resumes the continuation
        if(ab.compareAndSet(false, true)) {
            // A non-OK code or a null config yields null. The empty onCancellation handler means
            // no cleanup runs if the waiting coroutine was already cancelled.
            continuation.resume(if(result.responseCode == BillingClient.BillingResponseCode.OK && config != null) config.countryCode else null) { }
        }
    }
}
