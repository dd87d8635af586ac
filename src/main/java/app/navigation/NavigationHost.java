package app.navigation;

import app.billing3.PurchaseResult;

import billing.packages.PurchaseParameters;

import kotlin.coroutines.Continuation;

import network.result.Result;

import navigation.Action;

import packages.ChoosePackageParametersV2;

import packages.PaymentMethod;

/**
 * Callbacks a screen uses to move through navigation and purchases. It extends Action, so an
 * implementation must also satisfy that contract.
 */
public interface NavigationHost extends Action {

    void onBack();

    void onRetry();

    void showProgress();

    // Suspending: the continuation receives the result (the purchase's outcome or its failure).
    Object purchase(PurchaseParameters parameters, PaymentMethod paymentMethod,
                    Continuation<? super Result<? extends PurchaseResult, ? extends PurchaseResult>> continuation);

    // Suspending: the continuation receives the chosen payment method, or null when dismissed.
    Object choosePaymentMethod(Continuation<? super PaymentMethod> continuation);

    void onPurchaseInterrupted();

    /**
     * Receives the outcome of a purchase together with a message.
     */
    void onPurchaseResult(PurchaseResult result, String message);

    void showDialog(ChoosePackageParametersV2 dialog);

    void showMessage(String message);

    /**
     * Empties the back stack, so a later onBack has no earlier screen to return to.
     */
    void clearBackStack();
}
