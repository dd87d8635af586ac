/*
 * A billing flow reads these three values to pick which offer of which product to request.
 */
package app.billing4;

/**
 * A store purchase of one base plan of a subscription product: Play must be sent that base plan's
 * offer (its free-trial offer when the purchase is eligible for one).
 */
public interface PlanPurchase {
    String getStoreId();

    String getBasePlanId();

    boolean isFreeTrialEligible();
}
