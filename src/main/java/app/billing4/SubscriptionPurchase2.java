package app.billing4;

import com.alleren.base.purchases.ProductType;
import com.alleren.base.repository.http.entities.StorePackage;
import com.alleren.base.repository.http.entities.SubscriptionPackage;
import app.analytics.AnalyticsVersion;

/**
 * App-store subscription bought for a number: the number's provider, the number, the account's number it
 * extends (null for a new one), and the base plan Play is asked for (its free-trial offer when eligible).
 * Once the store subscription is saved, the number is put on one of its lines.
 */
public class SubscriptionPurchase2 extends SubscriptionBase implements PlanPurchase {

    private final String provider;
    private final String number;
    private final String phoneId;
    private final boolean extend;
    private final boolean freeTrialEligible;
    private String planId;

    public SubscriptionPurchase2(StorePackage packageItem, String provider, String number, String phoneId, boolean extend, boolean freeTrialEligible, AnalyticsVersion handler) {
        super(packageItem);
        this.provider = provider;
        this.number = number;
        this.phoneId = phoneId;
        this.extend = extend;
        this.freeTrialEligible = freeTrialEligible;
        this.planId = packageItem instanceof SubscriptionPackage ? ((SubscriptionPackage) packageItem).getPlanId() : null;
        this.paymentSource = PaymentSource.appstore;
        this.productType = ProductType.subscription;
        this.handler = handler;
    }

    public String getProvider() {
        return provider;
    }

    public String getNumber() {
        return number;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public boolean isExtend() {
        return extend;
    }

    @Override
    public boolean isFreeTrialEligible() {
        return freeTrialEligible;
    }

    @Override
    public String getBasePlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }
}
