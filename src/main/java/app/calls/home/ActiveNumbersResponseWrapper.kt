/*
 * Bundles a link type, an active-numbers search result and a link action into one value.
 */
package app.calls.home

import app.numberselector.SearchResult
import com.alleren.base.home.LinkAction
import com.alleren.base.home.LinkType

data class ActiveNumbersResponseWrapper(
    val linkType: LinkType,
    val activeNumbersResponse: SearchResult,
    val action: LinkAction
)
