/*
 * Credits bought through the app store. The base constructor copies the product fields from the
 * store package, and this class tags the purchase as credits of type "inapp".
 */
package app.billing4;

import com.alleren.base.purchases.ProductType;
import com.alleren.base.repository.http.entities.StorePackage;

import app.analytics.AnalyticsVersion;

public class CreditsPurchase extends Purchase2 {

    public CreditsPurchase(StorePackage packageItem, AnalyticsVersion handler) {
        super(packageItem);
        this.paymentSource = PaymentSource.appstore;
        this.productType = ProductType.credits;
        this.handler = handler;
    }

    @Override
    public String getPurchaseType() {
        return "inapp";
    }
}
