package numbers

/**
 * What the user does on the select-number screen.
 */
sealed interface NumberViewEvent {
    /** A number of the list was tapped: go on to its packages. */
    data class NumberClicked(val itemViewData: AvailableNumberItem) : NumberViewEvent
}
