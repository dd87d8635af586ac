package app.navigation;

import app.billing3.PurchaseResult;

import app.registration.terms.TermsCallbacks;

import billing.packages.PurchaseParameters;

import coroutines.Continuation;

import navigation.Action;

import packages.ChoosePackageParametersV2;

import packages.PackageDetails;

/**
 * Callbacks a screen uses to move through navigation, purchases and terms. It extends Action and
 * TermsCallbacks, so an implementation must also satisfy both of those contracts.
 */
public interface NavigationHost extends Action, TermsCallbacks {

    void onBack();

    // Suspending: the continuation receives the result.
    Object render(PurchaseParameters parameters, PackageDetails packageDetails, Continuation continuation);

    // Suspending: the continuation receives the result.
    Object resolve(Continuation continuation);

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
