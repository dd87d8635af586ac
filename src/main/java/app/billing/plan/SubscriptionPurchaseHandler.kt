/*
 * Starts purchase flows through BillingRepository and converts each outcome into a network Result.
 * launchSignIn switches an existing subscription: it looks up the active purchase token, stops
 * early if there is none, and otherwise launches a ChangeSubscriptionPurchase. launchProvider
 * builds a store package from PurchaseParameters and launches either a subscription purchase or a
 * one-off purchase. The launch result is read as a GooglePlayPurchase. The plan change converts it
 * with fromAppStore, and a provider purchase converts it with fromPointOfSale.
 */
package app.billing.plan

import android.app.Activity
import app.analytics.AnalyticsVersion
import billing.packages.PurchaseParameters
import app.billing3.PurchaseResult
import app.billing4.BillingPriceQuery
import app.billing4.BillingRepository
import app.billing4.ChangeSubscriptionPurchase
import app.billing4.PhonePurchase
import app.billing4.Purchase2
import app.billing4.SubscriptionPurchase2
import app.numbers.search.fromAppStore
import app.numbers.search.fromPointOfSale
import app.storemapping.StoreTypeMapper
import com.alleren.base.repository.http.entities.NumberPackage
import com.alleren.base.repository.http.entities.StorePackage
import com.alleren.base.repository.purchases.GooglePlayPurchase
import network.result.Result
import app.billing3.PurchaseReceipt
import packages.PaymentMethod

class SubscriptionPurchaseHandler(
    private val billingRepository: BillingRepository
) : ActivityFlow {

    override suspend fun launchSignIn(
        activity: Activity,
        params: BasePlanChangeParameters,
        analytics: AnalyticsVersion
    ): Result<PurchaseReceipt, PurchaseResult> {
        // The lookup uses the subscription and store ids. A null result means there is no current
        // subscription to replace.
        val token = billingRepository.getActiveSubscriptionToken(params.subscriptionId, params.storeId)
        
        // The method returns a BillingFailure without launching a billing flow, so no purchase UI
        // appears.
        if (token == null) {
            return Result.Failure(
                PurchaseResult.BillingFailure(null, "No active subscription token")
            )
        }

        // The current token describes the purchase being replaced. The new base plan and
        // replacement mode describe the switch.
        val changeSubscriptionPurchase = ChangeSubscriptionPurchase(
            storeId = params.storeId,
            basePlanId = params.basePlanId,
            packageId = params.packageId,
            purchaseToken = token,
            subscriptionId = params.subscriptionId,
            replacementMode = params.replacementMode,
            analytics = analytics
        )

        val purchase = BillingPriceQuery.launch(
            billingRepository = billingRepository,
            activity = activity,
            purchase = changeSubscriptionPurchase
        )
        return (purchase as GooglePlayPurchase).fromAppStore()
    }

    override suspend fun launchProvider(
        activity: Activity,
        params: PurchaseParameters,
        storeType: PaymentMethod,
        analytics: AnalyticsVersion
    ): Result<PurchaseReceipt, PurchaseResult> {
        // Only the id, store id, name and promotion are set. Every other NumberPackage field keeps
        // its default.
        val storePackage: StorePackage = NumberPackage().apply {
            id = params.packageId
            storeId = params.storeId
            name = params.packageName
            promotionId = params.promotionId
        }

        // The isSubscription flag alone decides which purchase type is built.
        val purchase: Purchase2 = if (params.isSubscription) {
            SubscriptionPurchase2(
                storePackage,
                null,
                params.number,
                null,
                false,
                params.serverFreeTrialEligible,
                analytics
            ).apply {
                // The base plan is set after construction and may be null.
                setPlanId(params.basePlanId)
            }
        } else {
            // A one-off purchase is identified by the number and package; provider and name are left empty.
            PhonePurchase(
                storePackage,
                "",
                null,
                params.number,
                StoreTypeMapper.toRecordType(storeType),
                analytics
            )
        }

        val result = BillingPriceQuery.launch(
            billingRepository = billingRepository,
            activity = activity,
            purchase = purchase
        )
        // The same mapped store type used for the one-off purchase tags the resulting receipt.
        return (result as GooglePlayPurchase).fromPointOfSale(
            StoreTypeMapper.toRecordType(storeType)
        )
    }
}
