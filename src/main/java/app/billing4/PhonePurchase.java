package app.billing4;

import com.alleren.base.purchases.ProductType;
import com.alleren.base.repository.http.entities.StorePackage;

import app.analytics.AnalyticsVersion;

/**
 * Purchase of a phone line, carrying the number, phone and plan ids exactly as given.
 */
public class PhonePurchase extends Purchase2 {

    private String phoneId;
    private String planId;
    private String numberId;

    /**
     * No ids are checked here; any of numberId, phoneId or planId may be null.
     */
    public PhonePurchase(StorePackage packageItem, String numberId, String phoneId, String planId, PaymentSource paymentSource, AnalyticsVersion handler) {
        super(packageItem);
        this.numberId = numberId;
        this.phoneId = phoneId;
        this.planId = planId;
        this.paymentSource = paymentSource;
        this.productType = ProductType.phone;
        this.handler = handler;
    }

    @Override
    public String getPurchaseType() {
        return "inapp";
    }

    public String getPhoneId() {
        return phoneId;
    }

    public String getPlanId() {
        return planId;
    }

    public String getNumberId() {
        return numberId;
    }
}
