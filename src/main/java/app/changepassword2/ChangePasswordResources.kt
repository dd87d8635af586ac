/*
 * Each getter has no backing field, so every read builds a fresh StringResource from its key name.
 */
package app.changepassword2

import app.resources.Res
import org.jetbrains.compose.resources.StringResource

/** The change-password screen's texts (app strings of the same names). */
internal val Res.string.passwordResetInfo: StringResource get() = StringResource("passwordResetInfo")

internal val Res.string.loginPassword: StringResource get() = StringResource("loginPassword")

internal val Res.string.passwordResetDisclaimer: StringResource get() = StringResource("passwordResetDisclaimer")
