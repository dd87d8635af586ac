package app.billing4;

import com.alleren.base.purchases.ProductType;
import com.alleren.base.repository.database.entities.AccountSubscription;

import app.analytics.AnalyticsVersion;

/**
 * Subscription line paid from account balance; built without a store package, so storeId stays
 * null.
 */
public class AccountSubscriptionPurchase extends Purchase2 {

    private String lineId;
    private String planId;
    private boolean autoRenew;

    /**
     * Price is forced to zero and product id and name come from the account subscription.
     */
    public AccountSubscriptionPurchase(AccountSubscription accountSubscription, String lineId, boolean autoRenew, String planCode, AnalyticsVersion handler) {
        this.price = 0;
        this.productId = accountSubscription.getId();
        this.productName = accountSubscription.getName();
        this.lineId = lineId;
        this.autoRenew = autoRenew;
        this.planId = planCode;
        this.paymentSource = PaymentSource.accountbalance;
        this.productType = ProductType.subscriptionLine;
        this.handler = handler;
    }

    /**
     * Reported as a subscription rather than a one-time in-app product.
     */
    @Override
    public String getPurchaseType() {
        return "subs";
    }

    /**
     * Always null, whatever promotionId holds.
     */
    @Override
    public String getPromotionId() {
        return null;
    }

    /**
     * Returns the inherited field, which this constructor never sets.
     */
    @Override
    public String getStoreId() {
        return storeId;
    }

    public String getLineId() {
        return lineId;
    }

    public String getPlanId() {
        return planId;
    }
}
