/*
 * Kotlin suspend-style call that fetches area codes for a country and language.
 */
package app.countrycodes;

import kotlin.coroutines.Continuation;

public interface CountryCodeApi {

    Object getCountryAreaCodes(
            String countryCode,
            String languageCode,
            Continuation continuation);
}
