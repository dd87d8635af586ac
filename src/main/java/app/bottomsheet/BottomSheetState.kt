/*
 * Plain values for one sheet: texts, display time in milliseconds, a show flag, and optional color
 * overrides.
 */
package app.bottomsheet

data class BottomSheetState(
    val messageText: String = "",
    val actionText: String = "",
    val duration: Long = 5000L,
    val showBottomSheet: Boolean = false,
    val backgroundColor: Int? = null,
    val messageTextColor: Int? = null,
    val actionTextColor: Int? = null
)
