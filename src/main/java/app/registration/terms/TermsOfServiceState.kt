/*
 * Screen state whose bottomSheet view data stays null unless set.
 */
package app.registration.terms

data class TermsOfServiceState(
    val bottomSheet: TermsOfServiceBottomSheetViewData? = null
)
