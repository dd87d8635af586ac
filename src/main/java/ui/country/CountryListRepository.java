/*
 * Kotlin suspend-style lookup: Continuation comes last and the Object return follows the coroutine
 * calling convention.
 */
package ui.country;

import kotlin.coroutines.Continuation;

public interface CountryListRepository {

    Object getCountryList(String str, Continuation continuation);
}
