package vw

/**
 * The inquiry screen's display flags as emitted to the inquiry session's result flow.
 */
data class InquiryStateEvent(
    val showBanner: Boolean,
    val showCloseButton: Boolean,
    val readOnly: Boolean
)
