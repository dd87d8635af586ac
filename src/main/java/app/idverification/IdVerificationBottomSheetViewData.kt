/*
 * Carries the sheet's content: a literal emoji and three string resources, each with a default. A
 * no-argument instance renders the standard alert.
 */
package app.idverification

import app.resources.Res
import app.resources.iUnderstand
import app.resources.idVerificationAlert
import app.resources.idVerificationDescription
import org.jetbrains.compose.resources.StringResource

data class IdVerificationBottomSheetViewData(
    val emoji: String = "🪪",
    val title: StringResource = Res.string.idVerificationAlert,
    val description: StringResource = Res.string.idVerificationDescription,
    val understoodButtonTitle: StringResource = Res.string.iUnderstand,
)
