package packages.view

import app.ui.common.UiText
import org.jetbrains.compose.resources.StringResource

/**
 * The sticky footer of the package screens: the selected package's fine print, the call to action
 * with its price, and the terms line ("terms conjunction privacy policy") whose titles become links.
 */
data class PackageFooter(
    val disclaimer: String?,
    val callToAction: UiText?,
    val termsTitle: StringResource,
    val conjunction: StringResource,
    val privacyPolicyTitle: StringResource,
)
