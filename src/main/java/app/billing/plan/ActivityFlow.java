/*
 * Declares two coroutine-style launches that start from an Activity. launchProvider takes purchase
 * parameters and package data, and launchSignIn takes base-plan change parameters. Both also take
 * an AnalyticsVersion and a Continuation.
 */
package app.billing.plan;

import android.app.Activity;

import app.analytics.AnalyticsVersion;

import billing.packages.PurchaseParameters;

import packages.PackageData;

import kotlin.coroutines.Continuation;

public interface ActivityFlow {
    Object launchProvider(Activity activity, PurchaseParameters purchaseParameters,
                          PackageData packageData, AnalyticsVersion analyticsVersion,
                          Continuation continuation);

    Object launchSignIn(Activity activity, BasePlanChangeParameters basePlanChangeParameters,
                        AnalyticsVersion analyticsVersion, Continuation continuation);
}
