package app.billing4;

import com.alleren.base.purchases.ProductType;
import com.alleren.base.repository.http.entities.StorePackage;

import app.analytics.AnalyticsVersion;

/**
 * App-store subscription whose expiry date is kept as the given string, unparsed.
 */
public class SubscriptionPurchase2 extends SubscriptionBase {

    private String sku;
    private String planId;
    private String expiryDate;
    private boolean active;
    private final boolean autoRenew;

    public SubscriptionPurchase2(StorePackage packageItem, String sku, String planId, String expiryDate, boolean active, boolean autoRenew, AnalyticsVersion handler) {
        super(packageItem);
        this.sku = sku;
        this.planId = planId;
        this.expiryDate = expiryDate;
        this.active = active;
        this.autoRenew = autoRenew;
        this.paymentSource = PaymentSource.appstore;
        this.productType = ProductType.subscription;
        this.handler = handler;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Fixed at construction; autoRenew is final while the other fields are not.
     */
    @Override
    public boolean isAutoRenew() {
        return autoRenew;
    }

    public String getPlanId() {
        return planId;
    }
}
