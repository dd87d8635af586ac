/*
 * Turns the product details query callback into a suspended result. On an OK response, each
 * returned product is first put into the repository's shared cache by its ID, and then the waiting
 * coroutine gets the list. Any other code is logged and reported, and the coroutine gets null.
 */
package app.billing4

import android.util.Log
import app.analytics4.ErrorLogger
import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ProductDetailsListener(private val continuation: Continuation<List<ProductDetails>?>, private val repo: BillingRepository) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, queryProductDetailsResult: QueryProductDetailsResult) {
        val productDetailsList = queryProductDetailsResult.productDetailsList
        Log.d("BillingRepository", "queryProductDetailsAsync: responseCode=${billingResult.responseCode}, size=${productDetailsList.size}, debugMessage=${billingResult.debugMessage}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            productDetailsList.forEach {
                // A later entry with the same productId overwrites the earlier one, so the cache
                // keeps the newest details for each product.
                repo.productDetailsCache[it.productId] = it
            }
            continuation.resume(productDetailsList)
        } else {
            Log.e("BillingRepository", billingResult.debugMessage)
            // Failures are sent to the error logger at Info severity, with the debug message and
            // response code in the exception text.
            ErrorLogger.logExceptionWithSeverity(ProductDetailsException("queryProductDetailsAsync: ${billingResult.debugMessage} Response code: ${billingResult.responseCode}"), ExceptionEventBuilder.Severity.Info)
            // Callers get null rather than an empty list, so they can tell a failed query from an
            // OK response that has no products.
            continuation.resume(null)
        }
    }
}
