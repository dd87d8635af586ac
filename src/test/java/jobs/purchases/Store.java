/*
 * Builds JSON strings shaped like Play Billing product details, which tests register with
 * BillingClient.addProductForTest. inApp makes a one-time product. subscription makes one base
 * plan with both a free-week offer and a plain offer, and cycles makes monthly and yearly base
 * plans. offer and phase build the shared pieces. Prices are in micros, so 4_990_000 formats as
 * "$4.99".
 */
package jobs.purchases;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Products as the Play store describes them (ProductDetails JSON), for the billing stand-in's test hook. */
final class Store {
    private Store() {
    }

    /**
     * Title and name reuse the product id, and the offer token is "offer-" plus that id, for
     * example "offer-credits_5".
     */
    static String inApp(String productId, long priceMicros) throws JSONException {
        return new JSONObject().put("productId", productId).put("type", "inapp").put("title", productId)
                .put("name", productId).put("description", "").put("oneTimePurchaseOfferDetails", new JSONObject()
                        .put("priceAmountMicros", priceMicros).put("priceCurrencyCode", "USD")
                        .put("formattedPrice", String.format("$%.2f", priceMicros / 1e6)).put("offerIdToken", "offer-" + productId))
                .toString();
    }

    /** A subscription with one base plan, offered first with a free week ("freetrial" offer) and then at its price. */
    static String subscription(String productId, String basePlanId, long priceMicros) throws JSONException {
        // The one monthly price phase is reused both after the free week and in the plain offer.
        JSONObject price = phase(priceMicros, "P1M", 0, 1);
        return new JSONObject().put("productId", productId).put("type", "subs").put("title", productId).put("name", productId)
                .put("description", "").put("subscriptionOfferDetails", new JSONArray()
                        .put(offer(basePlanId, "freetrial", new JSONArray().put(phase(0, "P1W", 1, 2)).put(price)))
                        .put(offer(basePlanId, null, new JSONArray().put(price))))
                .toString();
    }

    /** A subscription sold in two base plans, "monthly" and "yearly", each at its own price. */
    static String cycles(String productId, long monthlyMicros, long yearlyMicros) throws JSONException {
        return new JSONObject().put("productId", productId).put("type", "subs").put("title", productId).put("name", productId)
                .put("description", "").put("subscriptionOfferDetails", new JSONArray()
                        .put(offer("monthly", null, new JSONArray().put(phase(monthlyMicros, "P1M", 0, 1))))
                        .put(offer("yearly", null, new JSONArray().put(phase(yearlyMicros, "P1Y", 0, 1)))))
                .toString();
    }

    private static JSONObject offer(String basePlanId, String offerId, JSONArray phases) throws JSONException {
        // A null offerId drops the key, since org.json's put removes a key given null, while the
        // token still reads "monthly-null" through string concatenation.
        return new JSONObject().put("basePlanId", basePlanId).put("offerId", offerId)
                .put("offerIdToken", basePlanId + "-" + offerId).put("offerTags", new JSONArray()).put("pricingPhases", phases);
    }

    private static JSONObject phase(long micros, String period, int cycles, int recurrence) throws JSONException {
        return new JSONObject().put("priceAmountMicros", micros).put("priceCurrencyCode", "USD")
                .put("formattedPrice", micros == 0 ? "Free" : String.format("$%.2f", micros / 1e6)).put("billingPeriod", period)
                .put("billingCycleCount", cycles).put("recurrenceMode", recurrence);
    }
}
