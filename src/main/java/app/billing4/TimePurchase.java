/*
 * Time bought for an existing phone number. Product fields come from the store package, and only
 * the number's id is kept. The caller chooses the payment source, and the purchase is typed as
 * time and "inapp".
 */
package app.billing4;

import com.alleren.base.purchases.ProductType;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.http.entities.StorePackage;

import app.analytics.AnalyticsVersion;

public class TimePurchase extends Purchase2 {

    private String numberId;

    public TimePurchase(StorePackage packageItem, PhoneNumber phoneNumber, PaymentSource paymentSource, AnalyticsVersion handler) {
        super(packageItem);
        this.numberId = phoneNumber.getId();
        this.paymentSource = paymentSource;
        this.productType = ProductType.time;
        this.handler = handler;
    }

    @Override
    public String getPurchaseType() {
        return "inapp";
    }

    public String getNumberId() {
        return numberId;
    }
}
