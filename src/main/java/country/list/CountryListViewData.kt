/*
 * Wraps the country rows and their letter headings in an AlphabetIndex by passing both lists to
 * its constructor; the letters default to an empty list.
 */
package country.list

import alphabet.AlphabetIndex

class CountryListViewData(
    private val countryListItems: List<CountryListItemViewData>,
    private val countryListLetters: List<String> = emptyList()
) : AlphabetIndex<CountryListItemViewData, String>(countryListItems, countryListLetters) {
    /**
     * Equality looks only at the two lists, compared element by element and in order, so it rests
     * on CountryListItemViewData.equals and ignores any other state AlphabetIndex may hold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryListViewData) return false

        if (countryListItems != other.countryListItems) return false
        if (countryListLetters != other.countryListLetters) return false

        return true
    }

    override fun hashCode(): Int {
        var result = countryListItems.hashCode()
        result = 31 * result + countryListLetters.hashCode()

        return result
    }

    override fun toString(): String {
        return "CountryListViewData(countryListItems=$countryListItems, countryListLetters=$countryListLetters)"
    }


}
