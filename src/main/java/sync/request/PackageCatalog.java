/*
 * Declares one Kotlin suspend-style request that takes a service name, country capabilities,
 * country code, zipcode and trial eligibility, then returns Object through a Continuation.
 */
package sync.request;

import app.purchases.capability.CountryCapabilities;
import app.trial.TrialEligibility2;

import kotlin.coroutines.Continuation;

public interface PackageCatalog {
    Object sendRequest(String serviceName, CountryCapabilities serviceCapability, String countryCode,
                       String zipcode, TrialEligibility2 trial, Continuation cont);
}
