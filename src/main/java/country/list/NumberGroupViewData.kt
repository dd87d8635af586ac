/*
 * Identifies a number group by id, together with two flags about region selection and location
 * search, and compares by value so that the event and row objects holding it can do the same.
 */
package country.list

class NumberGroupViewData(
    val id: String,
    val canSkipRegionSelection: Boolean,
    val hasLocationSearch: Boolean
) {
    /**
     * Equal only when the id and both flags match; hashCode mixes the same three fields in the
     * same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NumberGroupViewData) return false

        if (id != other.id) return false
        if (canSkipRegionSelection != other.canSkipRegionSelection) return false
        if (hasLocationSearch != other.hasLocationSearch) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + canSkipRegionSelection.hashCode()
        result = 31 * result + hasLocationSearch.hashCode()

        return result
    }

    override fun toString(): String {
        return "NumberGroupViewData(id=$id, canSkipRegionSelection=$canSkipRegionSelection, hasLocationSearch=$hasLocationSearch)"
    }


}
