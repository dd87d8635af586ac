/*
 * Singleton check for a Google payment. The provider must equal "google" ignoring case, a null
 * provider gives false, and both flags must be true.
 */
package app.googlepay;

import kotlin.text.StringsKt;

public final class GooglePaymentCheck {
    public static final GooglePaymentCheck INSTANCE = new GooglePaymentCheck();

    private GooglePaymentCheck() {
    }

    public final boolean isGooglePayment(String paymentProvider, boolean isEnabled, boolean isAvailable) {
        return StringsKt.equals(paymentProvider, "google", true) && isEnabled && isAvailable;
    }
}
