/*
 * Defines the events a consent sheet can emit, and each one carries a fixed closesSheet flag.
 */
package app.registration.terms

sealed class ConsentSheetEvent(val closesSheet: Boolean) {
    data class MarketingConsentChanged(val isChecked: Boolean) : ConsentSheetEvent(closesSheet = false)
    data object PrivacyPolicyClicked : ConsentSheetEvent(closesSheet = false)
    data object TermsOfServiceClicked : ConsentSheetEvent(closesSheet = false)
    /**
     * Only AcceptClicked and Dismiss set closesSheet to true.
     */
    data object AcceptClicked : ConsentSheetEvent(closesSheet = true)
    data object Dismiss : ConsentSheetEvent(closesSheet = true)
}
