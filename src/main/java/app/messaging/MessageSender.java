/*
 * Suspending send contract: the Continuation receives the outcome, and the returned Object is
 * either the result or a suspension marker.
 */
package app.messaging;

import app.purchases.capability.CountryCapabilities;
import app.trial.TrialEligibility2;

import kotlin.coroutines.Continuation;

public interface MessageSender {

    Object send(String str, CountryCapabilities countryCapabilities, String str2, String str3, TrialEligibility2 trialEligibility, Continuation continuation);

}
