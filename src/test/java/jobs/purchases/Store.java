package jobs.purchases;

import org.json.JSONException;
import org.json.JSONObject;

/** Products as the Play store describes them (ProductDetails JSON), for the billing stand-in's test hook. */
final class Store {
    private Store() {
    }

    static String inApp(String productId, long priceMicros) throws JSONException {
        return new JSONObject().put("productId", productId).put("type", "inapp").put("title", productId)
                .put("name", productId).put("description", "").put("oneTimePurchaseOfferDetails", new JSONObject()
                        .put("priceAmountMicros", priceMicros).put("priceCurrencyCode", "USD")
                        .put("formattedPrice", String.format("$%.2f", priceMicros / 1e6)).put("offerIdToken", "offer-" + productId))
                .toString();
    }
}
