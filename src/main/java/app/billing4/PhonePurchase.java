package app.billing4;

import com.alleren.base.purchases.ProductType;
import com.alleren.base.repository.http.entities.StorePackage;
import app.analytics.AnalyticsVersion;

/**
 * Purchase of a new phone number: the number's provider, the name the user gave it and the number itself,
 * exactly as given (sent as the new-number request).
 */
public class PhonePurchase extends Purchase2 {

    private String provider;
    private String name;
    private String number;

    /**
     * No values are checked here; any of provider, name or number may be null.
     */
    public PhonePurchase(StorePackage packageItem, String provider, String name, String number, PaymentSource paymentSource, AnalyticsVersion handler) {
        super(packageItem);
        this.provider = provider;
        this.name = name;
        this.number = number;
        this.paymentSource = paymentSource;
        this.productType = ProductType.phone;
        this.handler = handler;
    }

    @Override
    public String getPurchaseType() {
        return "inapp";
    }

    public String getProvider() {
        return provider;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
