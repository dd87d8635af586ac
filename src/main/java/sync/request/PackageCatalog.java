package sync.request;

import app.purchases.capability.CountryCapabilities;
import app.trial.TrialEligibility2;

import p00.b_2;

/**
 * The continuation comes last, so the result arrives either as the returned Object or later
 * through cont.
 */
public interface PackageCatalog {
    Object sendRequest(String serviceName, CountryCapabilities serviceCapability, String countryCode,
                       String zipcode, TrialEligibility2 trial, b_2 cont);
}
