package app.billing.plan

import android.app.Activity
import app.analytics.AnalyticsVersion
import app.billing3.PurchaseReceipt
import app.billing3.PurchaseResult
import billing.packages.PurchaseParameters
import network.result.Result
import packages.PaymentMethod

/**
 * Launches a purchase from a screen: a package bought through the store or with credits, or a change of an
 * active subscription's base plan.
 */
interface ActivityFlow {
    suspend fun launchProvider(
        activity: Activity,
        params: PurchaseParameters,
        storeType: PaymentMethod,
        analytics: AnalyticsVersion
    ): Result<PurchaseReceipt, PurchaseResult>

    suspend fun launchSignIn(
        activity: Activity,
        params: BasePlanChangeParameters,
        analytics: AnalyticsVersion
    ): Result<PurchaseReceipt, PurchaseResult>
}
