// A stand-in for androidx.compose.ui.autofill.ContentType (Compose UI 1.8), which the served Compose 1.6.5
// lacks. It carries the Android autofill hints of a field.
package androidx.compose.ui.autofill

/** The kind of data a field holds, given to autofill as Android autofill hints. */
class ContentType private constructor(val hints: Set<String>) {
    operator fun plus(other: ContentType): ContentType = ContentType(hints + other.hints)

    override fun equals(other: Any?): Boolean = other is ContentType && other.hints == hints

    override fun hashCode(): Int = hints.hashCode()

    override fun toString(): String = "ContentType($hints)"

    companion object {
        val Username = ContentType(setOf(android.view.View.AUTOFILL_HINT_USERNAME))
        val Password = ContentType(setOf(android.view.View.AUTOFILL_HINT_PASSWORD))
        val EmailAddress = ContentType(setOf(android.view.View.AUTOFILL_HINT_EMAIL_ADDRESS))
        val NewUsername = ContentType(setOf("newUsername"))
        val NewPassword = ContentType(setOf("newPassword"))
        val PhoneNumber = ContentType(setOf(android.view.View.AUTOFILL_HINT_PHONE))
        val SmsOtpCode = ContentType(setOf("smsOTPCode"))
    }
}
