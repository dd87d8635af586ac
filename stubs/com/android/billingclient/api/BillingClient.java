// A stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing 8.0.0). The Play service
// can't be reached here, so this class replaces the library's BillingClient (same package and name; the other
// classes of the package are the real library's). It answers unpaid: it connects, knows no products and no
// purchases, and every purchase attempt ends unpaid (BILLING_UNAVAILABLE). Only a test's own call
// (addProductForTest, payNextPurchaseForTest) gives it products or lets the next purchase go through.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
        String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";
        String PRICE_CHANGE_CONFIRMATION = "priceChangeConfirmation";
        String IN_APP_MESSAGING = "bbb";
        String PRODUCT_DETAILS = "fff";
        String BILLING_CONFIG = "ggg";
        String ALTERNATIVE_BILLING_ONLY = "jjj";
        String EXTERNAL_OFFER = "kkk";
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    // What tests set: products the store offers, the purchases held, and one armed payment.
    private static final List<ProductDetails> products = new ArrayList<>();
    private static final List<Object[]> purchases = new ArrayList<>(); // {productType, Purchase}
    private static String[] nextPayment; // {productType, productId, purchaseToken}

    /** Test hook: the store offers this product (ProductDetails JSON as Play sends it). */
    public static synchronized void addProductForTest(String productDetailsJson) throws JSONException {
        products.add(new ProductDetails(productDetailsJson));
    }

    /** Test hook: the next launchBillingFlow is paid with this product and token. */
    public static synchronized void payNextPurchaseForTest(String productType, String productId, String purchaseToken) {
        nextPayment = new String[]{productType, productId, purchaseToken};
    }

    /** Test hook: back to the unpaid start. */
    public static synchronized void resetForTest() {
        products.clear();
        purchases.clear();
        nextPayment = null;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds without a listener and without enablePendingPurchases, unlike the library, whose
         * build throws IllegalArgumentException when either is missing.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int connectionState = ConnectionState.DISCONNECTED;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult ok() {
        return result(BillingResponseCode.OK, "");
    }

    public int getConnectionState() {
        return connectionState;
    }

    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    /**
     * Goes straight to CONNECTED and always reports OK, whereas the library stays CONNECTING until
     * the Play service binds and can report a failed setup.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connectionState = ConnectionState.CONNECTED;
        handler.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    /**
     * Once connected, every feature gives OK here, unlike the library, which can answer
     * FEATURE_NOT_SUPPORTED.
     */
    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        return ok();
    }

    /**
     * Ignores the product ids asked for and answers every product a test added, with OK even when
     * not connected.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found;
        synchronized (BillingClient.class) {
            found = new ArrayList<>(products);
        }
        handler.post(() -> responseListener.onProductDetailsResponse(ok(),
                QueryProductDetailsResult.create(found, Collections.emptyList())));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> held = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Object[] p : purchases) {
                if (p[0].equals(params.zza())) held.add((Purchase) p[1]);
            }
        }
        handler.post(() -> responseListener.onQueryPurchasesResponse(ok(), held));
    }

    /**
     * Ignores params and shows no purchase screen: the product paid comes only from
     * payNextPurchaseForTest.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String[] payment;
        synchronized (BillingClient.class) {
            payment = nextPayment;
            nextPayment = null;
        }
        if (payment == null) {
            BillingResult unpaid = result(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play Billing is not reachable");
            handler.post(() -> listener.onPurchasesUpdated(unpaid, null));
            return unpaid;
        }
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.stand-in." + payment[2])
                    .put("packageName", activity.getPackageName())
                    .put("productId", payment[1])
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", payment[2])
                    .put("quantity", 1)
                    .put("acknowledged", false);
            // The signature is empty, unlike a purchase from Play, which Play signs.
            Purchase purchase = new Purchase(json.toString(), "");
            synchronized (BillingClient.class) {
                purchases.add(new Object[]{payment[0], purchase});
            }
            List<Purchase> list = Collections.singletonList(purchase);
            handler.post(() -> listener.onPurchasesUpdated(ok(), list));
            return ok();
        } catch (JSONException e) {
            return result(BillingResponseCode.DEVELOPER_ERROR, e.getMessage());
        }
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        BillingResult r = remove(params.getPurchaseToken());
        handler.post(() -> responseListener.onConsumeResponse(r, params.getPurchaseToken()));
    }

    /**
     * The held purchase keeps acknowledged false, whereas after the library's acknowledge a later
     * query shows it acknowledged.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult r = find(params.getPurchaseToken()) != null ? ok() : result(BillingResponseCode.ITEM_NOT_OWNED, "no such purchase");
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(r));
    }

    private static synchronized Object[] find(String token) {
        for (Object[] p : purchases) {
            if (((Purchase) p[1]).getPurchaseToken().equals(token)) return p;
        }
        return null;
    }

    private static synchronized BillingResult remove(String token) {
        Object[] p = find(token);
        if (p == null) return result(BillingResponseCode.ITEM_NOT_OWNED, "no such purchase");
        purchases.remove(p);
        return ok();
    }

    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener responseListener) {
        handler.post(() -> responseListener.onBillingConfigResponse(
                result(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play Billing is not reachable"), null));
    }

    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener responseListener) {
        handler.post(() -> responseListener.onInAppMessageResponse(
                new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED, null)));
        return ok();
    }
}
