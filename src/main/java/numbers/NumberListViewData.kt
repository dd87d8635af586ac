package numbers

/**
 * The numbers the select-number screen lists.
 */
data class NumberListViewData(
    val numbers: List<AvailableNumberItem>,
)
