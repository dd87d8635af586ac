/*
 * Runs Google Play Billing purchases for the app and settles each one with the app's backend.
 * startConnection builds a BillingClient and connects, retrying with backoff. Once setup succeeds,
 * the billing locale is fetched and owned purchases are refreshed. launchBillingFlow stores the
 * request in activePurchase with a fresh LiveData, then either opens the Play purchase sheet or
 * goes straight to the backend for account-balance payments; Play results come back through
 * onPurchasesUpdated and handlePurchase to a completion method per purchase type that posts to the
 * server. Results reach the caller through emitPurchaseResult, which posts one value and then
 * clears activePurchase, the LiveData and the in-progress flag, so analytics that read
 * activePurchase must run before it. Product details are cached per store id, and purchases not
 * yet consumed or acknowledged are kept by token in pendingPurchases.
 */
package app.billing4

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velvato.maelstrom.models.eventTypes.ExceptionEventBuilder
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.platform.notifications.NotificationGenerator
import com.alleren.base.core.platform.sync.SyncManager
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.base.repository.database.entities.PendingBasePlanChange
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.dbnotifiers.AccountSubscriptionDBNotifier
import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.http.apis.BaseApiService
import com.alleren.base.repository.http.entities.CreditPackagePurchase
import com.alleren.base.repository.http.entities.ErrorResponse
import com.alleren.base.repository.http.entities.PurchasedSubscription
import com.alleren.base.repository.http.entities.purchase.ChangeSubscriptionPayload
import com.alleren.base.repository.http.entities.purchase.ExtendNumberPurchase
import com.alleren.base.repository.http.entities.purchase.NewNumberPurchase
import com.alleren.base.repository.http.entities.purchase.SubscriptionLine
import com.alleren.base.repository.http.entities.purchase.SubscriptionPurchase
import com.alleren.base.repository.http.isNetworkRelated
import com.alleren.base.repository.http.json.SimpleResponse
import com.alleren.base.repository.http.json.SingleItemResponse
import com.alleren.base.repository.pendingbaseplanchange.PendingBasePlanChangeRepository
import com.alleren.base.repository.purchases.GooglePlayPurchase
import com.alleren.base.settings.account.RestoreSubscriptionState
import com.alleren.release.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONException
import app.billing2.StorePrice
import app.billing2.SubscriptionPriceRequest
import app.analytics3.AppExecutors
import app.analytics3.DispatchersProvider
import app.analytics4.ErrorLogger
import app.analytics4.AnalyticsTracker
import app.analytics4.AnalyticsLogger
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Registers itself as both the connection listener and the purchases-updated listener of the
 * BillingClient it builds, so Play calls back into this instance for setup, disconnects and
 * purchase results.
 */
class BillingRepository(
    private val application: Application,
    internal val accountManager: AccountManager,
    baseApiManager: BaseApiManager,
    internal val notificationGenerator: NotificationGenerator,
    internal val syncManager: SyncManager,
    internal val appExecutors: AppExecutors,
    internal val numbersDBTransaction: NumbersDBTransaction,
    internal val accountSubscriptionsDbTransaction: AccountSubscriptionsDbTransaction,
    private val coroutineDispatchersProvider: DispatchersProvider,
    private val eventTrackerKt: AnalyticsTracker,
    internal val pendingBasePlanChangeRepository: PendingBasePlanChangeRepository,
    internal val accountSubscriptionDBNotifier: AccountSubscriptionDBNotifier,
) : BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Created only in startConnection; isBillingClientReady checks isInitialized first, and
     * endDataSourceConnections catches UninitializedPropertyAccessException for the case where it
     * was never built.
     */
    internal lateinit var playStoreBillingClient: BillingClient

    // Track whether a purchase flow is in progress
    private var flowInProgress: Boolean = false
    /**
     * The request being fulfilled. launchBillingFlow and addSubscriptionLine set it;
     * handlePurchase picks the completion path from its runtime type; the report methods read it;
     * emitPurchaseResult and endDataSourceConnections clear it.
     */
    internal var activePurchase: Purchase2? = null

    /**
     * False by default, so startConnection and connectToPlayBillingService do nothing until
     * setConnectEnabled(true) is called.
     */
    private var connectEnabled = false

    /**
     * Result channel of the current flow. It is null outside a flow, so emitPurchaseResult then
     * posts nothing and only resets state.
     */
    private var purchaseResultLiveData: MutableLiveData<GooglePlayPurchase>? = null

    /**
     * Guards building, connecting and readiness checks of the billing client, and both setup
     * callbacks, so a new client is not swapped in while another thread starts or tests the old
     * one.
     */
    private val connectionLock = Any()

    /**
     * Lets only one processPurchases run at a time, so the INAPP and SUBS passes and any
     * overlapping refreshes do not interleave their server checks and consumes.
     */
    private val mutex = Mutex()

    private var baseAPIService: BaseApiService = baseApiManager.baseApiService

    /**
     * Keyed by purchase token. Every write goes through synchronized(pendingPurchases). Entries
     * are removed when a consume or acknowledge returns OK, and the ITEM_ALREADY_OWNED branch of
     * onPurchasesUpdated scans them to recover a purchase Play reports as already owned.
     */
    internal val pendingPurchases = HashMap<String, Purchase>()
    /**
     * Keyed by product id. fetchProductDetailsForSkus queries Play only for ids absent here, so a
     * product already cached is not fetched again.
     */
    internal val productDetailsCache: ConcurrentHashMap<String, ProductDetails> = ConcurrentHashMap()

    private val mutableConnectionState = MutableStateFlow(ConnectionState.DISCONNECTED)
    val connectionStateFlow: StateFlow<ConnectionState> = mutableConnectionState

    /**
     * Holds the default BillingLocale() until fetchBillingLocale runs after a successful setup.
     */
    var billingLocale: BillingLocale = BillingLocale()
        private set

    /**
     * SupervisorJob keeps one failing child, such as a collector or a continuation, from
     * cancelling the other coroutines launched here.
     */
    internal val scope: CoroutineScope = CoroutineScope(coroutineDispatchersProvider.io() + SupervisorJob())

    /**
     * Main-looper handler used only to post and cancel delayed reconnect attempts.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The wait before the next scheduled reconnect; scheduleReconnect doubles it, and
     * resetRetryDelay puts it back after a successful setup or a fresh start.
     */
    private var retryDelayMillis = 1000L // начальная задержка 1 секунда

    /**
     * Reset to Unspecified whenever a connection starts; refreshPurchases sets Completed or
     * Unacknowledged depending on whether any purchase was unknown to the server.
     */
    internal val purchaseState = MutableStateFlow(PurchaseState.Unspecified)

    val purchaseStateFlow: StateFlow<PurchaseState>
        get() = purchaseState

    /**
     * Runs after the property initializers above it, which matters because
     * observeAccountSubscriptions launches into scope; placed above scope's declaration it would
     * find scope still unset.
     */
    init {
        observeAccountSubscriptions()
    }

    /**
     * One shared instance, so removeCallbacks in scheduleReconnect and cancelPendingConnection can
     * drop a retry that is already posted.
     */
    private val reconnectRunnable = Runnable { connectToPlayBillingService() }

    enum class ConnectionState {
        CONNECTED, CONNECTING, DISCONNECTED
    }

    /**
     * Each value maps to one kind of GooglePlayPurchase posted by emitPurchaseResult;
     * ERROR_PENDING_TRANSACTION carries the error code 4100305.
     */
    enum class PurchaseEvent {
        CANCELLED, ERROR, ERROR_PENDING_TRANSACTION, SUCCESS
    }

    companion object

    /**
     * Logs the throwable, then ends the flow with an error. When the outcome may have reached the
     * server, the error response carries code 4100999 so the caller can tell it apart from a plain
     * failure. Example: a SocketTimeoutException during buyPhoneNumber posts ERROR with that code;
     * a failure that isn't network-related posts ERROR with no response.
     */
    internal fun handleNetworkFailure(e: Throwable, purchase: Purchase?, pos: PaymentSource) {
        ErrorLogger.logException(e)
        if (isPurchaseOutcomeUnknown(e, purchase, pos)) {
            val errorResponse = ErrorResponse()
            errorResponse.setErrorCode("4100999")
            emitPurchaseResult(PurchaseEvent.ERROR, errorResponse = errorResponse)
            return
        }
        emitPurchaseResult(PurchaseEvent.ERROR)
    }

    // A timeout, or a network failure on a store purchase, leaves the server-side result unknown
    private fun isPurchaseOutcomeUnknown(e: Throwable, purchase: Purchase?, pos: PaymentSource): Boolean {
        // Any SocketTimeoutException counts, whatever the payment source. Other errors count only
        // when isNetworkRelated is true, the payment went through the store, and the Play purchase
        // lists at least one product; an account-balance purchase failing with a non-timeout
        // network error therefore returns false.
        if (e !is SocketTimeoutException) {
            if (e.isNetworkRelated() && pos == PaymentSource.appstore && purchase != null) {
                if (purchase.products.isNotEmpty()) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Consumes the purchases one after another, suspending until Play answers each before starting
     * the next.
     */
    internal suspend fun handleConsumablePurchasesSync(purchases: List<Purchase>) {
        Log.d("BillingRepository", "handleConsumablePurchasesSync called")

        purchases.forEach { purchase ->
            consumePurchaseAsync(purchase.purchaseToken)
        }
    }

    /**
     * Resumes with null once handlePlayConsumeResponse has run, whatever the response code, so the
     * caller only waits for the callback; success or failure is recorded through pendingPurchases
     * and the logs.
     */
    private suspend fun consumePurchaseAsync(purchaseToken: String): Unit? = suspendCancellableCoroutine { continuation ->
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        playStoreBillingClient.consumeAsync(consumeParams) { billingResult, token ->
            handlePlayConsumeResponse(billingResult, token)
            continuation.resume(null)
        }
    }

    /**
     * Marks the failure as coming from the store side, with label STORE instead of HTTP. The
     * report must run before emitPurchaseResult, because that call clears activePurchase and
     * reportPurchaseError reads it.
     */
    internal fun handleStoreFailure(allerenPurchase: Purchase2, message: String?) {
        allerenPurchase.setErrorReason(message)
        allerenPurchase.setLabel("STORE")
        reportPurchaseError()
        emitPurchaseResult(PurchaseEvent.ERROR)
    }

    /**
     * Only code 4100305 maps to the pending-transaction event, and for that event
     * emitPurchaseResult builds its own error response, so the errorResponse passed here is used
     * only on the ERROR branch.
     */
    internal fun handleErrorCode(errorCode: String?, errorResponse: ErrorResponse? = null) {

        if (errorCode == "4100305") {
            emitPurchaseResult(PurchaseEvent.ERROR_PENDING_TRANSACTION, errorResponse = errorResponse)
        } else {
            emitPurchaseResult(PurchaseEvent.ERROR, errorResponse = errorResponse)

        }
    }

    /**
     * Returns true when any product Play returns has at least one offer whose id is the free-trial
     * id; ids Play doesn't return are missing from the map and count as false. An empty list
     * returns false without contacting Play.
     */
    internal suspend fun hasFreeTrialOffers(productIds: List<String>): Boolean {
        if (productIds.isEmpty()) return false

        val productDetailsMap = fetchProductDetailsForSkus(
            BillingClient.ProductType.SUBS,
            productIds,
        )

        return productDetailsMap.values.any { productDetails ->
            productDetails.subscriptionOfferDetails.orEmpty().any { offer ->
                offer.isFreeTrialOffer()
            }
        }
    }

    /**
     * Queries Play only when the caller has already found the user eligible; otherwise it answers
     * false at once.
     */
    suspend fun checkFreeTrialOffers(productIds: List<String>, isEligible: Boolean): Boolean {
        if (isEligible) {
            return hasFreeTrialOffers(productIds)
        }
        return false
    }

    /**
     * Exact, case-sensitive match on the offer id; the base plan is not considered here.
     */
    private fun ProductDetails.SubscriptionOfferDetails.isFreeTrialOffer(): Boolean {
        return offerId == "freetrial"
    }

    /**
     * Builds a single-product flow and returns Play's immediate result, which only says whether
     * the purchase sheet opened; the purchase outcome arrives later through onPurchasesUpdated.
     * initiateStorePurchase calls it from the main dispatcher.
     */
    internal fun launchStorePurchaseFlow(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String?,
    ): BillingResult {
        Log.d("BillingRepository", "initiateStorePurchaseFlow called for storeId: ${productDetails.productId}, offerToken: $offerToken")

        // Build ProductDetailsParams with the correct offerToken
        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)


        // Only plan purchases resolved in initiateStorePurchase carry a token; for other purchases
        // it is null and none is set.
        offerToken?.let {
            productDetailsParamsBuilder.setOfferToken(it)
        }

        val productDetailsParamsList = listOf(productDetailsParamsBuilder.build())

        // Tags the flow with the account id, so the purchase Play returns is tied to this account.
        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            .setObfuscatedAccountId(accountManager.getAccountId())
            .setProductDetailsParamsList(productDetailsParamsList)

        // Non-null only when activePurchase is a ChangeSubscriptionPurchase, which turns the flow
        // into a replacement of that purchase's old subscription token.
        buildSubscriptionUpdateParams()?.let { billingFlowParamsBuilder.setSubscriptionUpdateParams(it) }

        val billingFlowParams = billingFlowParamsBuilder.build()

        return playStoreBillingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Blocks on a Retrofit execute, so it must run off the main thread; processPurchases calls it
     * on the io dispatcher. Any successful HTTP status for the GOOGLE;token key counts as
     * completed, while a failing status or any exception returns false.
     */
    internal fun hasPurchaseBeenCompleted(purchase: Purchase): Boolean {
        val tokenKey = getActiveSubscriptionTokenKey(purchase, PaymentSource.appstore)
        val call = baseAPIService.getPurchaseType(tokenKey)

        try {
            val response = call.execute()
            Log.e("BillingRepository", "call.execute $response")
            return response.isSuccessful
        } catch (e: Exception) {
            Log.e("BillingRepository", "hasPurchaseBeenCompleted $e")
            Log.e("BillingRepository", "call.execute return false")
            return false
        }

    }

    /**
     * Clears the saved base-plan change so processPurchases stops skipping the new token, reports
     * the redeem while activePurchase is still set, stores the subscription, and only then emits
     * SUCCESS, which clears the flow.
     */
    internal suspend fun completeSubscriptionPurchase(purchase: Purchase, subscription: AccountSubscription, subscriptionId: String) {

        pendingBasePlanChangeRepository.clear(subscriptionId)
        reportPurchaseRedeemed()
        accountSubscriptionsDbTransaction.save(subscription)
        emitPurchaseResult(PurchaseEvent.SUCCESS, purchase)
    }

    /**
     * Currency comes from one fixed subscription product, and the country from Play's billing
     * config. If either comes back null, the matching default is used, so a failed config call
     * with a known currency yields a locale with that currency and country US.
     */
    internal suspend fun fetchBillingLocale() {
        val currencyCode = fetchSubscriptionCurrency() ?: "USD"
        val countryCode = fetchBillingConfig() ?: "US"
        billingLocale = BillingLocale(currencyCode, countryCode)
    }

    /**
     * Returns true when at least one PURCHASED, unacknowledged purchase with no pending base-plan
     * change is not recognized by the server; such purchases are stored in pendingPurchases.
     * Purchases the server knows are consumed when INAPP or acknowledged when SUBS.
     * Already-acknowledged purchases are left alone.
     */
    internal suspend fun processPurchases(purchaseList: Set<Purchase>, productType: String): Boolean {
        return mutex.withLock {
            var isAnyUpdated = false
            // Runs the blocking server checks below on the io dispatcher.
            withContext(CoroutineScope(coroutineDispatchersProvider.io()).coroutineContext) {
                val skuList = ArrayList<String>()

                purchaseList.forEach { purchase ->
                    skuList.addAll(purchase.products)
                }
                // Loads the details of every product in one Play query, so the per-purchase
                // lookups in the filters below are served from the cache.
                fetchProductDetailsForSkus(productType, skuList)

                val verifiedPurchases = HashSet<Purchase>(purchaseList.size)
                purchaseList.forEach { purchase ->
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            if (!purchase.isAcknowledged) {
                                // A token with a saved base-plan change is left alone here;
                                // changeSubscriptionAsync settles it, and
                                // completeSubscriptionPurchase clears the record on server
                                // success.
                                if (!hasPendingBasePlanChange(purchase.purchaseToken)) {
                                    if (hasPurchaseBeenCompleted(purchase))
                                        verifiedPurchases.add(purchase)
                                    else {
                                        // Remembered by token so a later ITEM_ALREADY_OWNED result
                                        // can still be matched and handled, and flagged so
                                        // refreshPurchases reports Unacknowledged.
                                        isAnyUpdated = true
                                        synchronized(pendingPurchases) {
                                            pendingPurchases[purchase.purchaseToken] = purchase
                                        }
                                    }
                                }
                            }
                        }

                        // A pending purchase ends any open flow with the pending-transaction
                        // error. With no flow open, the LiveData is null and nothing is posted.
                        Purchase.PurchaseState.PENDING -> {
                            Log.d("BillingRepository", "Received a pending purchase of SKU: ${purchase.products}")
                            activePurchase?.setLabel("STORE")
                            reportPurchaseError()
                            emitPurchaseResult(PurchaseEvent.ERROR_PENDING_TRANSACTION)
                        }
                    }
                }

                // Classified by the Play product type of the first product. A purchase whose
                // details did not load matches neither filter, so it is neither consumed nor
                // acknowledged in this pass.
                val consumables = verifiedPurchases.filter { purchase ->
                    val sku = purchase.products.firstOrNull()
                    if (sku == null) {
                        false
                    } else {
                        fetchProductDetails(productType, sku)?.productType == BillingClient.ProductType.INAPP
                    }
                }

                val subscriptions = verifiedPurchases.filter { purchase ->
                    val sku = purchase.products.firstOrNull()
                    if (sku != null) {
                        val productDetails = fetchProductDetails(productType, sku)
                        productDetails?.productType == BillingClient.ProductType.SUBS && !purchase.isAcknowledged
                    } else {
                        false
                    }
                }

                // Consumption suspends per purchase; acknowledgement is sent without waiting, and
                // its result only updates pendingPurchases and the logs.
                handleConsumablePurchasesSync(consumables)
                acknowledgeNonConsumablePurchasesAsync(subscriptions)
                isAnyUpdated
            }
            isAnyUpdated
        }
    }

    /**
     * True when a base-plan change has been saved for this token and not yet cleared.
     */
    internal suspend fun hasPendingBasePlanChange(purchaseToken: String): Boolean {
        return pendingBasePlanChangeRepository.getByPurchaseToken(purchaseToken) != null
    }

    // CountryCodeListener resumes the continuation once with the billing country code
    private suspend fun fetchBillingConfig(): String? = suspendCancellableCoroutine { continuation ->
        val resumed = AtomicBoolean(false)
        playStoreBillingClient.getBillingConfigAsync(
            GetBillingConfigParams.newBuilder().build(),
            CountryCodeListener(resumed, continuation)
        )
    }

    /**
     * Reads the currency from one fixed subscription product: first its one-time offer, then the
     * last pricing phase of its first subscription offer. The result is null when the product or
     * both prices are missing.
     */
    internal suspend fun fetchSubscriptionCurrency(): String? {
        val productDetails = fetchProductDetails(BillingClient.ProductType.SUBS, "husub1_monthly")
        if (productDetails != null) {
            productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode?.let { return it }
            val pricingPhase = getFirstPricingPhase(productDetails)
            if (pricingPhase != null) {
                return pricingPhase.priceCurrencyCode
            }
        }
        return null
    }

    /**
     * Single-id form of fetchProductDetailsForSkus; null for a blank id or a product Play does not
     * return.
     */
    internal suspend fun fetchProductDetails(productType: String, storeId: String): ProductDetails? {
        return fetchProductDetailsForSkus(productType, listOf(storeId))[storeId]
    }

    /**
     * Drops blank ids, queries Play once for the ids not yet cached, then answers from the cache,
     * so ids Play does not know are simply absent. Example: ["a", "", "b"] with "a" cached queries
     * only ["b"] and returns both if Play returned "b". Cached entries are returned whatever type
     * they were fetched under, and repeated ids collapse into one map key.
     */
    internal suspend fun fetchProductDetailsForSkus(productType: String, skus: List<String>): Map<String, ProductDetails> {
        val products = skus
            .filter { it.isNotBlank() }

        if (products.isEmpty()) return emptyMap()

        val missing = products.filter { productDetailsCache[it] == null }
        if (missing.isNotEmpty()) queryProductDetails(productType, missing)

        return products.mapNotNull { storeId ->
            productDetailsCache[storeId]?.let { storeId to it }
        }.toMap()
    }

    /**
     * Not cancellable; an empty list resumes with null at once. ProductDetailsListener receives
     * the continuation and this repository, and fetchProductDetailsForSkus reads the cache after
     * it resumes instead of using the returned list.
     */
    private suspend fun queryProductDetails(productType: String, productIds: List<String>): List<ProductDetails>? = suspendCoroutine { continuation ->
        if (productIds.isEmpty()) {
            continuation.resume(null)
        } else {
            val products = productIds.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            playStoreBillingClient.queryProductDetailsAsync(params, ProductDetailsListener(continuation, this))
        }
    }

    /**
     * A purchase without a storeId is logged and returns null, which initiateStorePurchase treats
     * as a store failure. The product type comes from the purchase itself.
     */
    internal suspend fun fetchProductDetailsForPurchase(allerenPurchase: Purchase2): ProductDetails? {
        val storeId = allerenPurchase.storeId ?:
        run {
            ErrorLogger.logException(ProductDetailsException("StoreId missing while trying to getProductDetails"))
            return null
        }

        val productType = allerenPurchase.getPurchaseType()
        return fetchProductDetails(productType, storeId)
    }

    /**
     * Despite the name, returns the last pricing phase of the first subscription offer, so for an
     * offer with a free phase followed by a paid recurring phase it yields the paid phase.
     */
    private fun getFirstPricingPhase(productDetails: ProductDetails):  ProductDetails.PricingPhase? {
        val firstOffer = productDetails.subscriptionOfferDetails?.firstOrNull()

        return if (firstOffer != null) getLastPricingPhase(firstOffer) else null
    }


    /**
     * Launches on the main dispatcher and reads activePurchase when the coroutine runs, returning
     * silently if it was cleared in between. Plan purchases need a resolved offer and its token;
     * other purchases pass null. Every failure goes through handleStoreFailure, which ends the
     * flow.
     */
    private fun initiateStorePurchase(activity: Activity) {
        scope.launch(coroutineDispatchersProvider.main()) {
            val allerenPurchase = activePurchase ?: return@launch
            val productDetails = fetchProductDetailsForPurchase(allerenPurchase)
            if (productDetails == null) {
                Log.e("BillingRepository", "Did not retrieve purchase info from google")
                handleStoreFailure(allerenPurchase, "Did not retrieve purchase info from google")
                return@launch
            }

            val specificOffer = if (allerenPurchase is PlanPurchase) {
                try {
                    resolveSubscriptionOffer(productDetails, allerenPurchase)
                } catch (e: OfferResolutionException) {
                    Log.e("BillingRepository", "resolveSubscriptionOffer aborted: ${e.message}")
                    ErrorLogger.logException(e)
                    handleStoreFailure(allerenPurchase, e.message)
                    return@launch
                }
            } else {
                null
            }

            // Sets price and currency before the sheet opens, so the purchase events reported
            // later for this request carry the store price.
            updatePriceFields(allerenPurchase, productDetails, specificOffer)
            AllerenApp.onExternalActivityLaunch()
            val result = launchStorePurchaseFlow(activity, productDetails, specificOffer?.offerToken)
            // A non-OK code means the sheet did not open, and the flow is ended here with a STORE
            // failure carrying Play's debug message.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e("BillingRepository", "initiateStorePurchaseFlow failed: ${result.debugMessage}")
                handleStoreFailure(allerenPurchase, result.debugMessage)
            }
        }
    }

    /**
     * Price comes first from the one-time offer, then from the last pricing phase of the chosen
     * offer; if neither exists, an exception is logged and 0 is used. Micros are divided by one
     * million, so 4990000 becomes 4.99. Currency follows the same order and falls back to an empty
     * string.
     */
    internal fun updatePriceFields(
        allerenPurchase: Purchase2,
        productDetails: ProductDetails,
        specificOffer: ProductDetails.SubscriptionOfferDetails?,
    ) {
        val pricingPhase = specificOffer?.let { getLastPricingPhase(it) }

        val price = productDetails.getOneTimePurchaseOfferDetails(
        )?.priceAmountMicros ?:

        pricingPhase?.priceAmountMicros ?: run {
            ErrorLogger.logException(
                Exception(
                    "Purchase price resolved to 0 for storeId: ${allerenPurchase.storeId}, basePlanId: " +
                        "${(allerenPurchase as? PlanPurchase)?.getBasePlanId()}"
                )
            )
            0L
        }

        val currencyCode =
            (productDetails.getOneTimePurchaseOfferDetails())?.priceCurrencyCode ?:
            pricingPhase?.priceCurrencyCode ?: ""

        allerenPurchase.setPrice(price / 1_000_000.0)
        allerenPurchase.setCurrency(currencyCode)
    }

    /**
     * Returns null unless the active request is a ChangeSubscriptionPurchase. The replacement mode
     * is set only when the stored value parses, otherwise Play's default applies.
     */
    private fun buildSubscriptionUpdateParams(): BillingFlowParams.SubscriptionUpdateParams? {
        val active = activePurchase as? ChangeSubscriptionPurchase ?: return null

        val oldPurchaseToken = active.getOldPurchaseToken()

        val builder = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
            .setOldPurchaseToken(oldPurchaseToken)

        active.getReplacementMode()?.let {
            val mode = it.parseProrationType()
            if (mode != null) {
                builder.setSubscriptionReplacementMode(mode)
            }
        }

        return builder.build()
    }



    /**
     * Account-balance payments are keyed by account id and ignore the Play purchase; every other
     * source uses the Play token, and a null purchase then gives "GOOGLE;null" through string
     * templating.
     */
    private fun getActiveSubscriptionTokenKey(purchase: Purchase?, pos: PaymentSource): String {
        if (pos == PaymentSource.accountbalance) {
            return "ACCOUNT;" + accountManager.getAccountId()
        }

        return "GOOGLE;${purchase?.purchaseToken}"
    }

    /**
     * Collects saved account subscriptions for the life of scope, handing each one to
     * SubscriptionChangeCollector.
     */
    private fun observeAccountSubscriptions() {
        scope.launch {
            accountSubscriptionDBNotifier.accountSubscriptionSaved.collect(SubscriptionChangeCollector(this@BillingRepository))
        }
    }

    /**
     * Same GOOGLE; prefix format as the store branch of getActiveSubscriptionTokenKey, used when
     * sending restored subscriptions.
     */
    private fun toGooglePayload(purchaseToken: String): String {
        return "GOOGLE;$purchaseToken"
    }

    /**
     * Saves a pending base-plan change with the new token before calling the server, so
     * processPurchases skips that token while the change is in flight. A missing Play purchase or
     * an active request of another type ends the flow with ERROR.
     */
    private fun changeBasePlan(googlePurchase: Purchase?) {
        if (googlePurchase == null) {
            emitPurchaseResult(PurchaseEvent.ERROR)
            return
        }
        val purchaseRequest = activePurchase as? ChangeSubscriptionPurchase
        if (purchaseRequest == null) {
            ErrorLogger.logExceptionWithSeverity(Exception("Change base plan wrong purchase type"), ExceptionEventBuilder.Severity.Warning)
            emitPurchaseResult(PurchaseEvent.ERROR)
            return
        }
        // The Play order id becomes the analytics session id, set before the completion event is
        // reported.
        purchaseRequest.setSessionId(googlePurchase.orderId)
        reportPurchaseComplete()
        scope.launch {
            pendingBasePlanChangeRepository.save(
                PendingBasePlanChange(
                    purchaseRequest.getSubscriptionId(),
                    googlePurchase.purchaseToken,
                    purchaseRequest.productId,
                    System.currentTimeMillis(),
                )
            )
            changeSubscriptionAsync(googlePurchase, purchaseRequest)
        }
    }

    /**
     * body() is null for a failed HTTP status. A null or error response and any thrown error all
     * end in completeSubscriptionPurchaseFlow, which emits SUCCESS without saving the subscription
     * or clearing the pending change. Only a good response goes through
     * completeSubscriptionPurchase.
     */
    internal suspend fun changeSubscriptionAsync(purchase: Purchase, purchaseRequest: ChangeSubscriptionPurchase) {
        val purchasePayload = getActiveSubscriptionTokenKey(purchase, purchaseRequest.getPaymentSource())
        val changePayload = ChangeSubscriptionPayload(
            purchasePayload,
            purchaseRequest.productId,
            purchase.originalJson,
            purchase.signature
        )
        try {
            val response = baseAPIService.changeSubscription(purchaseRequest.getSubscriptionId(), changePayload).body()
            if (response == null || response.isError) {
                completeSubscriptionPurchaseFlow(purchase)
                return
            }
            val subscription = response.data
            completeSubscriptionPurchase(purchase, subscription, purchaseRequest.getSubscriptionId())
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            completeSubscriptionPurchaseFlow(purchase)
        }
    }

    /**
     * Synchronized on this repository, the same monitor as emitPurchaseResult and
     * launchBillingFlow. A null Play purchase or a request of another type ends the flow with
     * ERROR; otherwise the credit package is posted to the server and the flow finishes in the
     * callback.
     */
    @Synchronized
    private fun completeCreditPurchase(googlePurchase: Purchase?) {
        if (googlePurchase == null) {
            emitPurchaseResult(PurchaseEvent.ERROR)
            return
        }
        val creditPurchase = activePurchase
        if (creditPurchase is CreditsPurchase) {
            Log.d("BillingRepository", "completeCreditPurchase called ")
            creditPurchase.setSessionId(googlePurchase.orderId)
            reportPurchaseComplete()
            val purchaseTypePaymentSource = creditPurchase.getPaymentSource()
            val purchasePayload = getActiveSubscriptionTokenKey(googlePurchase, purchaseTypePaymentSource)
            val requestPayload = CreditPackagePurchase(
                purchasePayload,
                googlePurchase.orderId,
                googlePurchase.signature,
                googlePurchase.originalJson,
                creditPurchase.productId,
                creditPurchase.promotionId
            )
            baseAPIService.buyCreditPackage(requestPayload).enqueue(object : Callback<SingleItemResponse<Account>> {
                override fun onResponse(call: Call<SingleItemResponse<Account>>, rawResponse: Response<SingleItemResponse<Account>>) {
                    val response = rawResponse.body()
                    Log.d("BillingRepository", "buyCreditPackage called $response")

                    if (response != null && response.isError.not()) {
                        // A good response hands over to PurchaseSyncContinuation and returns, so
                        // the error path below runs only for null or error bodies.
                        scope.launch(block = PurchaseSyncContinuation(this@BillingRepository, googlePurchase, response))
                        return
                    }

                    // When the server reports the purchase as duplicated, the Play purchase is
                    // still consumed so the product can be bought again, and the flow still ends
                    // with an error.
                    if (isDuplicatedResponse(response)) {
                        handleConsumablePurchasesAsync(listOf(googlePurchase))
                    }

                    // Error details are set before reportPurchaseError so the error event carries
                    // the server's codes.
                    creditPurchase.setDescription(response?.errorCode)
                    creditPurchase.setErrorReason(response?.reasonCode)
                    creditPurchase.setLabel("HTTP")
                    reportPurchaseError()
                    handleErrorCode(response?.errorCode)
                }

                override fun onFailure(call: Call<SingleItemResponse<Account>>, t: Throwable) {
                    ErrorLogger.logException(t)
                    emitPurchaseResult(PurchaseEvent.ERROR)
                }
            })
            return
        }
        // Reached when activePurchase is not a CreditsPurchase.
        emitPurchaseResult(PurchaseEvent.ERROR)
    }

    /**
     * Works for both payment sources. A store payment requires a Play purchase; for account
     * balance, the order id, signature and JSON are sent as null and the key is the ACCOUNT form.
     */
    private fun completeExtendNumberPurchase(googlePurchase: Purchase?) {
        val extendPurchase = activePurchase
        if (extendPurchase !is TimePurchase) {
            ErrorLogger.logExceptionWithSeverity(Exception("Extend Package wrong type"), ExceptionEventBuilder.Severity.Warning)
            emitPurchaseResult(PurchaseEvent.ERROR)
            return
        }
        if (extendPurchase.getPaymentSource() == PaymentSource.appstore && googlePurchase == null) {
            emitPurchaseResult(PurchaseEvent.ERROR)
            return
        }
        extendPurchase.setSessionId(googlePurchase?.orderId)
        reportPurchaseComplete()
        val activeNumber = extendPurchase.getNumberId()
        val promotionId = extendPurchase.promotionId
        val paymentSource = extendPurchase.getPaymentSource()
        val purchasePayload =
            getActiveSubscriptionTokenKey(googlePurchase, paymentSource)
        val orderId = googlePurchase?.orderId
        val signature = googlePurchase?.signature
        val originalJson = googlePurchase?.originalJson
        val packageId = activePurchase!!.productId
        val requestPayload = ExtendNumberPurchase(
            activeNumber,
            promotionId,
            purchasePayload,
            orderId,
            signature,
            originalJson,
            packageId
        )
        baseAPIService.extendPhoneNumber(requestPayload).enqueue(object : Callback<SingleItemResponse<PhoneNumber>> {
            override fun onResponse(call: Call<SingleItemResponse<PhoneNumber>>, rawResponse: Response<SingleItemResponse<PhoneNumber>>) {
                val response = rawResponse.body()
                if (response != null && response.isError.not()) {
                    // A good response continues in PurchaseSaveContinuation on scope and returns
                    // before the error path.
                    scope.launch(block = PurchaseSaveContinuation(extendPurchase, this@BillingRepository, googlePurchase, response))
                    return
                }
                // Consumed only for store payments, the only case where googlePurchase is known to
                // be non-null.
                if (isDuplicatedResponse(response) && extendPurchase.getPaymentSource() == PaymentSource.appstore) {
                    handleConsumablePurchasesAsync(listOf(googlePurchase!!))
                }
                extendPurchase.setDescription(response?.errorCode)
                extendPurchase.setErrorReason(response?.reasonCode)
                extendPurchase.setLabel("HTTP")
                reportPurchaseError()
                handleErrorCode(response?.errorCode)
            }

            override fun onFailure(call: Call<SingleItemResponse<PhoneNumber>>, t: Throwable) {
                ErrorLogger.logException(t)
                emitPurchaseResult(PurchaseEvent.ERROR)
            }
        })
    }

    /**
     * Same flow as completeExtendNumberPurchase, but for a new number: the payload also carries
     * the requested name, number and provider, and network failures go through
     * handleNetworkFailure so an unknown outcome gets its own code.
     */
    private fun completeNewNumberPurchase(googlePurchase: Purchase?) {
        val numberPurchase = activePurchase
        if (numberPurchase !is PhonePurchase) {
            ErrorLogger.logExceptionWithSeverity(Exception("Extend Package wrong type"), ExceptionEventBuilder.Severity.Warning)
            emitPurchaseResult(PurchaseEvent.ERROR)
            return
        }

        if (numberPurchase.getPaymentSource() == PaymentSource.appstore && googlePurchase == null) {
            emitPurchaseResult(PurchaseEvent.ERROR)
            return
        }

        numberPurchase.setSessionId(googlePurchase?.orderId)
        reportPurchaseComplete()
        val promotionId = numberPurchase.promotionId
        val paymentSource = numberPurchase.getPaymentSource()
        val purchasePayload =
            getActiveSubscriptionTokenKey(googlePurchase, paymentSource)
        val orderId = googlePurchase?.orderId
        val signature = googlePurchase?.signature
        val originalJson = googlePurchase?.originalJson
        val packageId = activePurchase!!.productId
        val requestPayload = NewNumberPurchase(
            promotionId,
            purchasePayload,
            orderId,
            signature,
            originalJson,
            packageId,
            numberPurchase.getName(),
            numberPurchase.getNumber(),
            numberPurchase.getProvider()
        )
        baseAPIService.buyPhoneNumber(requestPayload).enqueue(object : Callback<SingleItemResponse<PhoneNumber>> {
            override fun onResponse(call: Call<SingleItemResponse<PhoneNumber>>, rawResponse: Response<SingleItemResponse<PhoneNumber>>) {
                val response = rawResponse.body()
                if (response != null && response.isError.not()) {
                    scope.launch(block = PurchaseSaveRefreshContinuation(numberPurchase, this@BillingRepository, googlePurchase, response))
                    return
                }
                // Built from the body even when it is null, then passed on so the caller receives
                // the server's error fields.
                val errorResponse = ErrorResponse(response)
                if (isDuplicatedResponse(response) && numberPurchase.getPaymentSource() == PaymentSource.appstore) {
                    handleConsumablePurchasesAsync(listOf(googlePurchase!!))
                }
                numberPurchase.setDescription(response?.errorCode)
                numberPurchase.setErrorReason(response?.reasonCode)
                numberPurchase.setLabel("HTTP")
                reportPurchaseError()
                handleErrorCode(response?.errorCode, errorResponse)
            }

            override fun onFailure(call: Call<SingleItemResponse<PhoneNumber>>, throwable: Throwable) {
                handleNetworkFailure(throwable, googlePurchase, numberPurchase.getPaymentSource())
            }
        })
    }

    /**
     * Server success acknowledges the Play purchase, saves the subscription, and chains
     * addSubscriptionLine. addSubscriptionLine reuses the open LiveData and replaces
     * activePurchase with the line request, so the caller's LiveData receives the final result of
     * attaching the line, not of the purchase itself.
     */
    private fun completeSubscriptionPackagePurchase(googlePurchase: Purchase?) {
        if (googlePurchase == null) {
            emitPurchaseResult(PurchaseEvent.ERROR)
            return
        }
        val subscriptionPurchase = activePurchase
        if (subscriptionPurchase is SubscriptionPurchase2) {
            subscriptionPurchase.setSessionId(googlePurchase.orderId)
            reportPurchaseComplete()
            val purchasePayload = getActiveSubscriptionTokenKey(googlePurchase, subscriptionPurchase.getPaymentSource())
            val requestPayload = SubscriptionPurchase(
                purchasePayload,
                googlePurchase.orderId,
                googlePurchase.signature,
                googlePurchase.originalJson,
                activePurchase!!.productId
            )
            baseAPIService.buySubscription(requestPayload).enqueue(object : Callback<SingleItemResponse<AccountSubscription>> {
                override fun onResponse(
                    call: Call<SingleItemResponse<AccountSubscription>>,
                    rawResponse: Response<SingleItemResponse<AccountSubscription>>
                ) {
                    val response = rawResponse.body()
                    if (response != null && response.isError.not()) {
                        acknowledgeNonConsumablePurchasesAsync(listOf(googlePurchase))
                        reportPurchaseRedeemed()
                        val data = response.data
                        accountSubscriptionsDbTransaction.save(data!!)
                        addSubscriptionLine(
                            data,
                            AccountSubscriptionPurchase(
                                data,
                                subscriptionPurchase.getNumber(),
                                subscriptionPurchase.isExtend(),
                                subscriptionPurchase.getPhoneId(),
                                subscriptionPurchase.handler
                            ),
                            true
                        )
                        return
                    }
                    val errorResponse = ErrorResponse(response)
                    // Subscriptions are acknowledged instead of consumed when the server reports a
                    // duplicate; the flow still ends with an error.
                    if (isDuplicatedResponse(response)) {
                        acknowledgeNonConsumablePurchasesAsync(listOf(googlePurchase))
                    }
                    subscriptionPurchase.setDescription(response?.errorCode)
                    subscriptionPurchase.setErrorReason(response?.reasonCode)
                    subscriptionPurchase.setLabel("HTTP")
                    reportPurchaseError()
                    handleErrorCode(response?.errorCode, errorResponse)
                }

                override fun onFailure(call: Call<SingleItemResponse<AccountSubscription>>, throwable: Throwable) {
                    handleNetworkFailure(throwable, googlePurchase, subscriptionPurchase.getPaymentSource())
                }
            })
            return
        }
        ErrorLogger.logExceptionWithSeverity(Exception("Subscription Package wrong type"), ExceptionEventBuilder.Severity.Warning)
        emitPurchaseResult(PurchaseEvent.ERROR)
    }

    /**
     * True when the body flags a duplicated purchase or carries code 4100304. A null response is
     * false on both sides, because the safe call compares null with the code.
     */
    internal fun isDuplicatedResponse(response: SingleItemResponse<*>?): Boolean {
        return response != null && response.isDuplicatedPurchase ||
            response?.errorCode == "4100304"
    }

    /**
     * Account-balance payments have no Play purchase, so handlePurchase gets null. Only a
     * JSONException is caught here; anything else propagates to launchBillingFlow's caller.
     */
    private fun handleAccountBalancePurchase() {
        try {
            handlePurchase(null)
        } catch (e: JSONException) {
            activePurchase?.setErrorReason(e.message)
            activePurchase?.setLabel("HTTP")
            reportPurchaseError()
            emitPurchaseResult(PurchaseEvent.ERROR)
        }
    }

    /**
     * Emits SUCCESS with the Play purchase without saving anything locally;
     * changeSubscriptionAsync uses it when the server answer is missing or an error.
     */
    private fun completeSubscriptionPurchaseFlow(googlePurchase: Purchase?) {
        reportPurchaseRedeemed()
        emitPurchaseResult(PurchaseEvent.SUCCESS, googlePurchase)
    }

    /**
     * For a plan change, the old subscription's token is also among the owned purchases, so a
     * match needs the product and a token different from the old one. For other requests, only the
     * first product is compared with the storeId. With no active request, nothing matches.
     */
    private fun isPurchaseForActiveRequest(purchase: Purchase): Boolean {
        val active = activePurchase ?: return false
        if (active is ChangeSubscriptionPurchase) {
            return purchase.products.contains(active.storeId) &&
                !TextUtils.equals(purchase.purchaseToken, active.getOldPurchaseToken())
        }
        return TextUtils.equals(purchase.products[0], active.storeId)
    }

    /**
     * A Play purchase still in PENDING state ends the flow with the pending-transaction error
     * before any server call. Otherwise the runtime type of activePurchase picks the completion
     * method; a null or unlisted type is logged and ends with ERROR.
     */
    private fun handlePurchase(googlePurchase: Purchase?) {
        if (googlePurchase != null && googlePurchase.purchaseState == Purchase.PurchaseState.PENDING) {
            activePurchase?.setLabel("STORE")
            reportPurchaseError()
            emitPurchaseResult(PurchaseEvent.ERROR_PENDING_TRANSACTION)
            return
        }

        when (val active = activePurchase) {
            is CreditsPurchase -> completeCreditPurchase(googlePurchase)
            is TimePurchase -> completeExtendNumberPurchase(googlePurchase)
            is PhonePurchase -> completeNewNumberPurchase(googlePurchase)
            is SubscriptionPurchase2 -> completeSubscriptionPackagePurchase(googlePurchase)
            is ChangeSubscriptionPurchase -> changeBasePlan(googlePurchase)
            else -> {
                val purchaseTypeName = (active?.getPurchaseType()).toString()
                val errorMessage = "Unknown Purchase Type $purchaseTypeName"
                ErrorLogger.log(errorMessage)
                ErrorLogger.logException(Exception(errorMessage))
                emitPurchaseResult(PurchaseEvent.ERROR)
            }
        }
    }

    /**
     * Throws when the request has no base plan id or Play has no offer for it. Otherwise it starts
     * from the first offer on that base plan and switches to that base plan's free-trial offer
     * only when the request is eligible. Example: offers [base, freetrial] on base plan "m" give
     * freetrial for an eligible request and base otherwise.
     */
    @Throws(OfferResolutionException::class)
    internal fun resolveSubscriptionOffer(
        productDetails: ProductDetails,
        purchaseRequest: PlanPurchase,
    ): ProductDetails.SubscriptionOfferDetails {
        val targetBasePlanId = purchaseRequest.getBasePlanId()
        if (targetBasePlanId.isNullOrBlank()) {
            throw OfferResolutionException(
                "Subscription purchase for storeId: ${purchaseRequest.storeId} has no basePlanId."
            )
        }

        var resolvedOffer = findOfferByBasePlan(productDetails, targetBasePlanId)
            ?: throw OfferResolutionException(
                "No Play base plan matches basePlanId: $targetBasePlanId for storeId: ${purchaseRequest.storeId}"
            )

        val offers = productDetails.subscriptionOfferDetails
        if (offers != null) {
            // Prefer the free-trial offer of the base plan when the purchase is eligible for it
            resolvedOffer = offers.firstOrNull {
                it.basePlanId == targetBasePlanId &&
                    it.isFreeTrialOffer() && purchaseRequest.isFreeTrialEligible()
            } ?: resolvedOffer
        }

        Log.d(
            "BillingRepository",
            "Selected offerToken: ${resolvedOffer.offerToken} for basePlanId: ${resolvedOffer.basePlanId}, offerId: ${resolvedOffer.offerId}"
        )
        return resolvedOffer
    }

    /**
     * Takes the first offer whose base plan id matches, in the order Play lists them; blank ids
     * return null.
     */
    private fun findOfferByBasePlan(
        productDetails: ProductDetails,
        basePlanId: String?,
    ): ProductDetails.SubscriptionOfferDetails? {
        if (basePlanId.isNullOrBlank()) return null
        return productDetails.subscriptionOfferDetails?.firstOrNull { offer ->
            offer.basePlanId == basePlanId
        }
    }

    /**
     * Fires one consume per purchase without waiting; results go to handlePlayConsumeResponse,
     * which drops the token from pendingPurchases on OK.
     */
    internal fun handleConsumablePurchasesAsync(purchaseList: List<Purchase>) {
        Log.d("BillingRepository", "handleConsumablePurchasesAsync called")

        for (purchase in purchaseList) {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            playStoreBillingClient.consumeAsync(
                consumeParams
            ) { result, token ->
                handlePlayConsumeResponse(
                    result,
                    token
                )
            }
        }
    }

    /**
     * Fire-and-forget acknowledgement per purchase. On OK the token leaves pendingPurchases; on
     * failure it is only logged, so the purchase stays unacknowledged and the next
     * processPurchases pass checks it again.
     */
    internal fun acknowledgeNonConsumablePurchasesAsync(purchaseList: List<Purchase>) {
        for (purchase in purchaseList) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            playStoreBillingClient.acknowledgePurchase(params) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    synchronized(pendingPurchases) {
                        pendingPurchases.remove(params.purchaseToken)
                    }
                    Log.d("BillingRepository", "Purchase completed")
                    return@acknowledgePurchase
                }
                ErrorLogger.log("acknowledgeNonConsumablePurchasesAsync response is ${billingResult.debugMessage}")
                ErrorLogger.logException(Exception("Billing Error - ${billingResult.responseCode}"))
            }
        }
    }

    /**
     * Uses postValue, so it can be called from any thread. errorResponse is used only for ERROR
     * and purchase only for SUCCESS. After posting, it clears the LiveData, the in-progress flag
     * and activePurchase, so a second call for the same flow posts nothing.
     */
    @Synchronized
    internal fun emitPurchaseResult(event: PurchaseEvent, purchase: Any? = null, errorResponse: ErrorResponse? = null) {
        when (event) {
            PurchaseEvent.CANCELLED -> purchaseResultLiveData?.postValue(GooglePlayPurchase().cancel())
            PurchaseEvent.ERROR -> purchaseResultLiveData?.postValue(GooglePlayPurchase().error(errorResponse))
            PurchaseEvent.ERROR_PENDING_TRANSACTION -> purchaseResultLiveData?.postValue(
                GooglePlayPurchase().error(ErrorResponse(SimpleResponse().apply { errorCode = "4100305" }))
            )
            PurchaseEvent.SUCCESS -> purchaseResultLiveData?.postValue(GooglePlayPurchase().success(purchase))
        }

        purchaseResultLiveData = null
        flowInProgress = false
        activePurchase = null
    }

    /**
     * OK removes the token from pendingPurchases; any other code is logged as a billing error with
     * its response code.
     */
    internal fun handlePlayConsumeResponse(
        billingResult: BillingResult,
        purchaseToken: String,
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            synchronized(pendingPurchases) {
                pendingPurchases.remove(purchaseToken)
            }

            Log.d("BillingRepository", "Purchase completed")
            return
        }

        ErrorLogger.log("handlePlayConsumeResponse response is ${billingResult.debugMessage}")
        ErrorLogger.logException(Exception("Billing Error - ${billingResult.responseCode}"))
    }

    /**
     * A disconnected client triggers a reconnect and counts as unsupported for this call, so
     * refreshPurchases skips subscriptions until the connection is back.
     */
    private fun isSubscriptionSupported(): Boolean {
        val featureSupported = playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        return when (featureSupported.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
                false
            }
            BillingClient.BillingResponseCode.OK -> true
            else -> {
                Log.w("BillingRepository", "isSubscriptionSupported() error: ${featureSupported.debugMessage}")
                false
            }
        }
    }

    /**
     * Does nothing unless connecting is enabled. It marks the state CONNECTING, resets
     * purchaseState, and starts a connection only when the client is not already ready; the result
     * arrives in onBillingSetupFinished.
     */
    private fun connectToPlayBillingService() {
        if (connectEnabled) {
            mutableConnectionState.value = ConnectionState.CONNECTING
            synchronized(connectionLock) {
                Log.d("BillingRepository", "connectToPlayBillingService")
                if (!isBillingClientReady()) {
                    scope.launch {
                        purchaseState.emit(PurchaseState.Unspecified)
                    }
                    playStoreBillingClient.startConnection(this)
                }
            }
        }
    }

    // Retries the connection with exponential backoff, capped at 15 minutes
    private fun scheduleReconnect() {
        // Removing the posted runnable first keeps a single retry pending. The current delay is
        // used, then doubled: 1 s, 2 s, 4 s and so on up to 512 s, after which 1024 s is capped to
        // 900 s.
        handler.removeCallbacks(reconnectRunnable)
        mutableConnectionState.value = ConnectionState.CONNECTING
        handler.postDelayed(reconnectRunnable, retryDelayMillis)
        retryDelayMillis = minOf(retryDelayMillis * 2, 900000L)
    }

    private fun resetRetryDelay() {
        retryDelayMillis = 1000L
    }

    /**
     * Blocks on execute, so restoreAccountSubscriptions runs it on the network executor. It posts
     * loading first. Success needs a 2xx status and a body that reports success; every other
     * outcome, including an IOException, posts SUBSCRIPTION_RESTORATION_FAILED. Other exceptions
     * are not caught.
     */
    internal fun restoreSubscriptions(
        subscriptions: List<PurchasedSubscription>,
        liveData: MutableLiveData<RestoreSubscriptionState>,
    ) {
        try {
            val call = baseAPIService.restoreSubscription(subscriptions)
            liveData.postValue(RestoreSubscriptionState().loading())
            val response = call.execute()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.isSuccess) {
                    liveData.postValue(RestoreSubscriptionState().success())
                    return
                }
                liveData.postValue(
                    RestoreSubscriptionState().error(
                        HTTPHelper.getErrorResponse(response.errorBody()),
                        RestoreSubscriptionState.Reason.SUBSCRIPTION_RESTORATION_FAILED
                    )
                )
                return
            }
            ErrorLogger.logExceptionWithSeverity(
                Exception("restoreSubscriptions: SUBSCRIPTION_RESTORATION_FAILED"),
                ExceptionEventBuilder.Severity.Info
            )
            liveData.postValue(
                RestoreSubscriptionState().error(ErrorResponse(), RestoreSubscriptionState.Reason.SUBSCRIPTION_RESTORATION_FAILED)
            )
        } catch (e: IOException) {
            e.printStackTrace()
            liveData.postValue(
                RestoreSubscriptionState().error(ErrorResponse(), RestoreSubscriptionState.Reason.SUBSCRIPTION_RESTORATION_FAILED)
            )
        }
    }


    /**
     * These report methods all read activePurchase, so each must run before emitPurchaseResult
     * clears it. The tracker call is skipped when no request is active, while AnalyticsLogger
     * still receives the null.
     */
    internal fun reportPurchaseError() {
        AnalyticsLogger.logPurchase("PURCHASE_ERROR", activePurchase)
        activePurchase?.let { eventTrackerKt.trackPurchaseEvent("PURCHASE_ERROR", it) }
    }

    internal fun reportPurchaseRedeemed() {
        AnalyticsLogger.logPurchase("PURCHASE_REDEEMED", activePurchase)
        activePurchase?.let { eventTrackerKt.trackPurchaseRedeemed(it) }
    }

    private fun reportPurchaseComplete() {
        AnalyticsLogger.logPurchase("PURCHASE_COMPLETE", activePurchase)
        activePurchase?.let { eventTrackerKt.trackPurchaseEvent("PURCHASE_COMPLETE", it) }
    }

    private fun reportPurchaseAbandon() {
        AnalyticsLogger.logPurchase("PURCHASE_ABANDON", activePurchase)
        activePurchase?.let { eventTrackerKt.trackPurchaseEvent("PURCHASE_ABANDON", it) }
    }

    private fun trackPurchaseStart() {
        AnalyticsLogger.logPurchase("PURCHASE_START", activePurchase)
        activePurchase?.let { eventTrackerKt.trackPurchaseEvent("PURCHASE_START", it) }
    }


    /**
     * Last pricing phase of the first offer on the given base plan, or null when no offer has that
     * base plan.
     */
    private fun getPricingPhaseForPlan(
        productDetails: ProductDetails,
        basePlanId: String?,
    ): ProductDetails.PricingPhase? {
        return findOfferByBasePlan(productDetails, basePlanId)?.let { getLastPricingPhase(it) }
    }

    /**
     * Copies micros, currency code and formatted price of a single pricing phase unchanged.
     */
    private fun toPriceInfo(pricingPhase: ProductDetails.PricingPhase): StorePrice {
        return StorePrice(
            pricingPhase.priceAmountMicros,
            pricingPhase.priceCurrencyCode,
            pricingPhase.formattedPrice
        )
    }

    /**
     * Each field prefers the one-time offer, then the last phase of the first subscription offer,
     * falling back to 0 micros and empty strings when neither exists.
     */
    private fun toPriceInfoFromDetails(productDetails: ProductDetails): StorePrice {
        val oneTimeOffer = productDetails.oneTimePurchaseOfferDetails
        val pricingPhase = getFirstPricingPhase(productDetails)
        val priceAmountMicros = oneTimeOffer?.priceAmountMicros ?: pricingPhase?.priceAmountMicros ?: 0L
        val priceCurrencyCode = oneTimeOffer?.priceCurrencyCode ?: pricingPhase?.priceCurrencyCode ?: ""
        val formattedPrice = oneTimeOffer?.formattedPrice ?: pricingPhase?.formattedPrice ?: ""
        return StorePrice(priceAmountMicros, priceCurrencyCode, formattedPrice)
    }

    /**
     * Null when the offer has no pricing phases.
     */
    private fun getLastPricingPhase(offerDetails: ProductDetails.SubscriptionOfferDetails): ProductDetails.PricingPhase? {
        val pricingPhasesList = offerDetails.pricingPhases.pricingPhaseList
        return pricingPhasesList.lastOrNull()
    }

    /**
     * Skipped while a connection is already in progress or connecting is disabled, so it does not
     * preempt a pending backoff retry. Otherwise it closes any old client, resets the backoff,
     * builds a new client with pending one-time purchases enabled and this object as listener, and
     * connects.
     */
    fun startConnection() {
        synchronized(connectionLock) {
            val state = mutableConnectionState.value
            if (state != ConnectionState.CONNECTING && connectEnabled) {
                if (::playStoreBillingClient.isInitialized) {
                    playStoreBillingClient.endConnection()
                }
                mutableConnectionState.value = ConnectionState.CONNECTING
                resetRetryDelay()
                playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .setListener(this)
                    .build()
                connectToPlayBillingService()
            }
        }
    }

    /**
     * False when the client was never built, so callers can check it before touching
     * playStoreBillingClient.
     */
    fun isBillingClientReady(): Boolean {
        synchronized(connectionLock) {
            return ::playStoreBillingClient.isInitialized && playStoreBillingClient.isReady
        }
    }

    /**
     * Reuses the open result LiveData when there is one, which is how
     * completeSubscriptionPackagePurchase keeps the caller's channel, and replaces activePurchase
     * with the line request. It does not set the in-progress flag. Success continues in
     * SaveNumberContinuation; server errors go to handleErrorCode; network failures can raise a
     * notification before ending with ERROR.
     */
    fun addSubscriptionLine(
        accountSubscription: AccountSubscription,
        subscriptionLinePurchase: AccountSubscriptionPurchase,
        showFailureNotification: Boolean,
    ): LiveData<GooglePlayPurchase>? {
        if (purchaseResultLiveData == null) {
            purchaseResultLiveData = MutableLiveData()
        }
        activePurchase = subscriptionLinePurchase
        val line = SubscriptionLine(subscriptionLinePurchase.getNumber(), subscriptionLinePurchase.getPhoneId())
        baseAPIService.addSubscription(accountSubscription.id, line).enqueue(object : Callback<SingleItemResponse<PhoneNumber>> {
            override fun onResponse(call: Call<SingleItemResponse<PhoneNumber>>, rawResponse: Response<SingleItemResponse<PhoneNumber>>) {
                val response = rawResponse.body()
                if (response != null && response.isError.not()) {
                    scope.launch(
                        block = SaveNumberContinuation(response, this@BillingRepository, showFailureNotification, accountSubscription)
                    )
                    return
                }
                val errorResponse = ErrorResponse(response)
                handleErrorCode(response?.errorCode, errorResponse)
            }

            override fun onFailure(call: Call<SingleItemResponse<PhoneNumber>>, t: Throwable) {
                if (showFailureNotification) {
                    notificationGenerator.notifyAddSubscriptionLineFailed(accountSubscription)
                }
                ErrorLogger.logException(t)
                emitPurchaseResult(PurchaseEvent.ERROR)
            }
        })
        return purchaseResultLiveData
    }

    /**
     * Synchronized with emitPurchaseResult. When a flow is already running or the client isn't
     * ready, it returns a separate LiveData holding an error with a localized message and leaves
     * the current flow untouched. Otherwise it posts loading, records the request, and routes by
     * payment source; an unknown source ends at once with ERROR.
     */
    @Synchronized
    fun launchBillingFlow(activity: Activity, allerenPurchase: Purchase2): LiveData<GooglePlayPurchase>? {
        Log.d("BillingRepository", "launchBillingFlow called")
        if (!flowInProgress && isBillingClientReady()) {
            val liveData = MutableLiveData<GooglePlayPurchase>()
            purchaseResultLiveData = liveData
            liveData.postValue(GooglePlayPurchase().loading())
            flowInProgress = true
            activePurchase = allerenPurchase
            trackPurchaseStart()
            when (activePurchase?.getPaymentSource()) {
                PaymentSource.appstore -> initiateStorePurchase(activity)
                PaymentSource.accountbalance -> handleAccountBalancePurchase()
                else -> emitPurchaseResult(PurchaseEvent.ERROR)
            }
            return purchaseResultLiveData
        }
        val errorResponse = ErrorResponse()
        errorResponse.setMessage(activity.getString(R.string.basePurchaseCouldNotBuyFromGooglePlay))
        return MutableLiveData(GooglePlayPurchase().error(errorResponse))
    }

    /**
     * Maps each owned subscription to its signature, first product, GOOGLE-prefixed token and
     * original JSON. A non-OK query is logged at Info severity and returns an empty list, which
     * restoreAccountSubscriptions reports as NO_PURCHASES_FOUND.
     */
    suspend fun loadSubscriptions(): List<PurchasedSubscription> {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        val result = playStoreBillingClient.queryPurchasesAsync(params)
        val billingResult = result.billingResult
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            return result.purchasesList.map { purchase ->
                PurchasedSubscription(
                    purchase.signature,
                    purchase.products[0],
                    toGooglePayload(purchase.purchaseToken),
                    purchase.originalJson
                )
            }
        }
        Log.d("BillingRepository", "problem, subs query response code is: ${billingResult.responseCode}")
        val message = "loadSubscriptions debugMessage: ${billingResult.debugMessage} Response code: ${billingResult.responseCode}"
        ErrorLogger.logExceptionWithSeverity(Exception(message), ExceptionEventBuilder.Severity.Info)
        return emptyList()
    }

    /**
     * Shows only transactional messages and does nothing when the client isn't ready. When a
     * message reports the subscription status as updated, BillingSyncContinuation is launched on
     * the main dispatcher.
     */
    fun showInAppMessages(activity: Activity) {
        val params = InAppMessageParams.newBuilder()
            .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
            .build()
        if (isBillingClientReady()) {
            playStoreBillingClient.showInAppMessages(activity, params) { result ->
                if (result.responseCode == InAppMessageResult.InAppMessageResponseCode.SUBSCRIPTION_STATUS_UPDATED) {
                    Log.d("BillingRepository", "Subscription recovered via in-app message.")
                    scope.launch(coroutineDispatchersProvider.main(), block = BillingSyncContinuation(this))
                }
            }
        }
    }

    /**
     * Returns at once during a purchase flow or without a ready client. INAPP and, when supported,
     * SUBS purchases are queried; a failed query leaves that set empty. Owned purchases are then
     * either routed to handlePurchase or checked against the server, depending on whether a
     * request is active.
     */
    suspend fun refreshPurchases() {
        if (!isBillingClientReady() || flowInProgress) {
            return
        }
        Log.d("BillingRepository", "Refreshing purchases.")
        val inAppParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        var result = playStoreBillingClient.queryPurchasesAsync(inAppParams)
        var billingResult = result.billingResult
        val inAppPurchases = HashSet<Purchase>()
        val subscriptionPurchases = HashSet<Purchase>()
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e("BillingRepository", "Problem getting purchases: ${billingResult.debugMessage}")
        } else {
            inAppPurchases.addAll(result.purchasesList)
        }
        Log.d("BillingRepository", "queryPurchasesAsync INAPP results: ${result.purchasesList.size}")

        // When subscriptions are unsupported or the check fails, the subscription set stays empty.
        if (isSubscriptionSupported()) {
            val subsParams = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
            result = playStoreBillingClient.queryPurchasesAsync(subsParams)
            billingResult = result.billingResult
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.e("BillingRepository", "Problem getting subscriptions: ${billingResult.debugMessage}")
            } else {
                subscriptionPurchases.addAll(result.purchasesList)
                Log.d("BillingRepository", "queryPurchasesAsync SUBS results: ${result.purchasesList.size}")
            }
        }

        // A request can be active without the in-progress flag, as after addSubscriptionLine;
        // every owned purchase is then passed to handlePurchase directly, with no product match
        // check.
        if (activePurchase != null) {
            for (purchase in inAppPurchases) {
                handlePurchase(purchase)
            }
            for (purchase in subscriptionPurchases) {
                handlePurchase(purchase)
            }
            Log.d("BillingRepository", "Refreshing purchases finished.")
            return
        }

        // Runs the two passes one after the other under the same mutex. Completed is emitted only
        // when neither pass found a purchase unknown to the server; one unknown INAPP purchase
        // alone gives Unacknowledged.
        val inAppUnconfirmed = processPurchases(inAppPurchases, BillingClient.ProductType.INAPP)
        val subscriptionsUnconfirmed = processPurchases(subscriptionPurchases, BillingClient.ProductType.SUBS)
        if (!inAppUnconfirmed && !subscriptionsUnconfirmed) {
            Log.d("BillingRepository", "Purchase PendingState  Completed")
            purchaseState.emit(PurchaseState.Completed)
        } else {
            purchaseState.emit(PurchaseState.Unacknowledged)
        }
        Log.d("BillingRepository", "Refreshing purchases finished.")
    }

    /**
     * Returns its LiveData right away and fills it later from scope; the restore call is moved to
     * the network executor because restoreSubscriptions blocks.
     */
    fun restoreAccountSubscriptions(): LiveData<RestoreSubscriptionState> {
        val liveData = MutableLiveData<RestoreSubscriptionState>()
        scope.launch {
            val subscriptions = loadSubscriptions()
            if (subscriptions.isNotEmpty()) {
                appExecutors.networkExecutor.execute { restoreSubscriptions(subscriptions, liveData) }
            } else {
                ErrorLogger.logExceptionWithSeverity(
                    Exception("restoreAccountSubscriptions: NO_PURCHASES_FOUND"),
                    ExceptionEventBuilder.Severity.Info
                )
                val state = RestoreSubscriptionState()
                state.error(ErrorResponse(), RestoreSubscriptionState.Reason.NO_PURCHASES_FOUND)
                liveData.postValue(state)
            }
        }
        return liveData
    }

    /**
     * Clears the flow fields without posting a result, so a caller waiting on the flow's LiveData
     * gets no final value. A ready client is closed; otherwise only a connection still in progress
     * is cancelled.
     */
    fun endDataSourceConnections() {
        flowInProgress = false
        activePurchase = null
        try {
            if (isBillingClientReady()) {
                playStoreBillingClient.endConnection()
                mutableConnectionState.value = ConnectionState.DISCONNECTED
            } else {
                cancelPendingConnection()
            }
        } catch (e: UninitializedPropertyAccessException) {
            // The billing client was never created, so there is nothing to close
        }
        Log.d("BillingRepository", "endDataSourceConnections")
    }

    /**
     * Only sets the gate; it neither starts nor stops a connection by itself.
     */
    fun setConnectEnabled(enabled: Boolean) {
        connectEnabled = enabled
    }

    /**
     * Acts only while connecting: drops any posted retry and ends the client. It needs the client
     * to exist, which endDataSourceConnections guards with its catch.
     */
    fun cancelPendingConnection() {
        if (mutableConnectionState.value == ConnectionState.CONNECTING) {
            handler.removeCallbacks(reconnectRunnable)
            playStoreBillingClient.endConnection()
            mutableConnectionState.value = ConnectionState.DISCONNECTED
        }
    }

    /**
     * Reconnects at once, without backoff, and only if connecting is still enabled.
     */
    override fun onBillingServiceDisconnected() {
        synchronized(connectionLock) {
            Log.d("BillingRepository", "onBillingServiceDisconnected")
            mutableConnectionState.value = ConnectionState.DISCONNECTED
            connectToPlayBillingService()
        }
    }

    /**
     * On success the state becomes CONNECTED and the backoff resets; the locale is fetched and
     * owned purchases are refreshed, in that order, on the main dispatcher. Any other code is
     * logged and retried with exponential backoff.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        synchronized(connectionLock) {
            Log.d(
                "BillingRepository",
                "onBillingSetupFinished: responseCode=${billingResult.responseCode}, debugMessage=${billingResult.debugMessage}"
            )
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d("BillingRepository", "onBillingSetupFinished successfully")
                mutableConnectionState.value = ConnectionState.CONNECTED
                resetRetryDelay()
                scope.launch(coroutineDispatchersProvider.main()) {
                    fetchBillingLocale()
                    refreshPurchases()
                }
            } else {
                Log.d("BillingRepository", billingResult.debugMessage)
                ErrorLogger.logExceptionWithSeverity(
                    Exception("Billing debugMessage: ${billingResult.debugMessage} Response code: ${billingResult.responseCode}"),
                    ExceptionEventBuilder.Severity.Info
                )
                mutableConnectionState.value = ConnectionState.DISCONNECTED
                scheduleReconnect()
            }
        }
    }

    /**
     * All reported purchases are stored by token before dispatching, so the ITEM_ALREADY_OWNED
     * branch can find them. On OK only purchases matching the active request are handled, and an
     * OK with no purchases emits nothing. A cancel reports the abandon before emitting, while
     * activePurchase is still set.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (purchases != null) {
            synchronized(pendingPurchases) {
                for (purchase in purchases) {
                    pendingPurchases[purchase.purchaseToken] = purchase
                }
            }
        }
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                emitPurchaseResult(PurchaseEvent.ERROR)
                connectToPlayBillingService()
            }
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    for (purchase in purchases) {
                        if (isPurchaseForActiveRequest(purchase)) {
                            handlePurchase(purchase)
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                reportPurchaseAbandon()
                emitPurchaseResult(PurchaseEvent.CANCELLED)
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                var handled = false
                // Any stored purchase matching the active request is handled; when none matches,
                // the flow ends with ERROR.
                for ((_, purchase) in pendingPurchases) {
                    if (isPurchaseForActiveRequest(purchase)) {
                        handlePurchase(purchase)
                        handled = true
                    }
                }
                if (!handled) {
                    emitPurchaseResult(PurchaseEvent.ERROR)
                }
            }
            else -> {
                emitPurchaseResult(PurchaseEvent.ERROR)
                Log.i("BillingRepository", billingResult.debugMessage)
            }
        }
    }

    /**
     * Takes the product id saved for the subscription, falling back when it is missing or blank,
     * then returns the token of the first PURCHASED subscription containing that product. A failed
     * query or no match returns null.
     */
    suspend fun getActiveSubscriptionToken(subscriptionId: String, fallbackProductId: String): String? {
        val storedProductId = withContext(coroutineDispatchersProvider.io()) {
            accountSubscriptionsDbTransaction.findById(subscriptionId)?.productId
        }
        val productId = storedProductId?.takeUnless { it.isBlank() } ?: fallbackProductId

        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        val result = playStoreBillingClient.queryPurchasesAsync(params)
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e("BillingRepository", "getActiveSubscriptionToken query failed: ${result.billingResult.debugMessage}")
            return null
        }
        val token = result.purchasesList.firstOrNull { purchase ->
            purchase.products.contains(productId) && purchase.purchaseState == Purchase.PurchaseState.PURCHASED
        }?.purchaseToken
        if (token == null) {
            Log.e("BillingRepository", "getActiveSubscriptionToken found no purchased $productId")
        }
        return token
    }

    /**
     * Products Play does not return are absent from the result; each present one is priced from
     * its one-time offer or first subscription offer.
     */
    suspend fun getPriceInfo(productType: String, productIds: List<String>): Map<String, StorePrice> {
        return fetchProductDetailsForSkus(productType, productIds).mapValues { (_, productDetails) ->
            toPriceInfoFromDetails(productDetails)
        }
    }

    /**
     * Store ids are deduplicated, so two plans on one product share a single query but get
     * separate entries. A plan is dropped silently when its product is missing, and dropped with a
     * logged error when no offer has its base plan; otherwise it is priced from that base plan's
     * last phase.
     */
    suspend fun getPriceInfoForProducts(plans: List<SubscriptionPriceRequest>): Map<SubscriptionPriceRequest, StorePrice> {
        val storeIds = plans.map { it.storeId }.distinct()
        val productDetailsMap = fetchProductDetailsForSkus(BillingClient.ProductType.SUBS, storeIds)
        return plans.mapNotNull { plan ->
            val productDetails = productDetailsMap[plan.storeId] ?: return@mapNotNull null
            val pricingPhase = getPricingPhaseForPlan(productDetails, plan.planId)
            if (pricingPhase == null) {
                ErrorLogger.logException(
                    OfferResolutionException(
                        "No Play base plan matches basePlanId: ${plan.planId} for storeId: ${plan.storeId}; dropped from price list."
                    )
                )
                null
            } else {
                plan to toPriceInfo(pricingPhase)
            }
        }.toMap()
    }

}
