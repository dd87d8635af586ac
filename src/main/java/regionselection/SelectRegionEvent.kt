/*
 * Three events; only AreaCodeSelected carries both the code and its display name.
 */
package regionselection

/**
 * What the user does on the select-region screen: picks an area code, types a place, or searches for it.
 */
sealed interface SelectRegionEvent {
    data class AreaCodeSelected(val areaCode: String, val areaName: String) : SelectRegionEvent

    data class ValueChanged(val value: String) : SelectRegionEvent

    /**
     * A singleton, since the click carries no data.
     */
    object SearchClick : SelectRegionEvent
}
