/*
 * Supplies the string resources the consent sheet displays; every field has a default, so
 * TermsOfServiceBottomSheetViewData() yields the standard texts and a caller overrides only what
 * differs, while agreementText serves as both the checkbox label and its test tag.
 */
package app.registration.terms

import app.resources.Res
import app.resources.privacyPolicy
import app.resources.termsAgree
import app.resources.termsDisclaimerText1
import app.resources.termsDisclaimerText2
import app.resources.termsDisclaimerText3
import app.resources.termsOfService
import org.jetbrains.compose.resources.StringResource

data class TermsOfServiceBottomSheetViewData(
    val description: StringResource = Res.string.termsDisclaimerText1,
    val subDescription: StringResource = Res.string.termsDisclaimerText2,
    val agreementText: StringResource = Res.string.termsDisclaimerText3,
    val termsOfServiceText: StringResource = Res.string.termsOfService,
    val privacyPolicyText: StringResource = Res.string.privacyPolicy,
    val agreeButtonText: StringResource = Res.string.termsAgree,
)
