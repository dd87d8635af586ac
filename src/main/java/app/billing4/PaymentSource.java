/*
 * Where a purchase is paid. Each constant carries the source name returned by getPaymentSource.
 */
package app.billing4;

public enum PaymentSource {

    appstore("GOOGLE"),
    accountbalance("ALLEREN");

    private String paymentSource;

    PaymentSource(String paymentSource) {
        this.paymentSource = paymentSource;
    }

    public String getPaymentSource(){
        return paymentSource;
    }
}
