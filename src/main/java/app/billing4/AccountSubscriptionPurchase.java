/*
 * Subscription line bought with the account balance, so the price is always zero. The constructor
 * copies only the subscription's id and name. It keeps the number, the account phone id and the
 * extend flag for callers to read. The purchase type is "subs".
 */
package app.billing4;

import com.alleren.base.purchases.ProductType;
import com.alleren.base.repository.database.entities.AccountSubscription;

import app.analytics.AnalyticsVersion;

public class AccountSubscriptionPurchase extends Purchase2 {

    private String number;
    private String phoneId;
    private boolean extend;

    public AccountSubscriptionPurchase(AccountSubscription accountSubscription, String number, boolean extend, String phoneId, AnalyticsVersion handler) {
        this.price = 0;
        this.productId = accountSubscription.getId();
        this.productName = accountSubscription.getName();
        this.number = number;
        this.extend = extend;
        this.phoneId = phoneId;
        this.paymentSource = PaymentSource.accountbalance;
        this.productType = ProductType.subscriptionLine;
        this.handler = handler;
    }

    @Override
    public String getPurchaseType() {
        return "subs";
    }

    @Override
    public String getPromotionId() {
        // Always null here, whatever the inherited promotion field holds, because no store package
        // supplied one.
        return null;
    }

    @Override
    public String getStoreId() {
        // Stays null for this type, since the constructor runs the empty base constructor and
        // never assigns a store id.
        return storeId;
    }

    /** The number to put on the subscription's line. */
    public String getNumber() {
        return number;
    }

    /** The account's number the line extends (null for a new number). */
    public String getPhoneId() {
        return phoneId;
    }

    public boolean isExtend() {
        return extend;
    }
}
