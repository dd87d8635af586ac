/*
 * Outcomes of a number search: no account, no numbers, exactly one number, or several numbers.
 */
package app.numberselector

import com.alleren.base.home.numberselector.PhoneNumberViewObject

sealed class SearchResult {
    object NoAccount: SearchResult()
    object NoActiveNumbers: SearchResult()
    data class ActiveNumbersFound(val data: List<PhoneNumberViewObject>): SearchResult()
    data class SingleActiveNumbersFound(val data: PhoneNumberViewObject): SearchResult()
}
