package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import zendesk.core.ui.android.internal.InternalZendeskUIApi

/**
 * Defines a sealed class `LinkAnnotation` to represent different types of annotations
 * in a text, such as URLs, email addresses, and phone numbers.
 *
 * This class is marked as `sealed` to allow for a restricted set of possible subclasses,
 * ensuring exhaustive `when` expressions and providing type safety.
 *
 * Each subclass represents a specific type of annotation and holds a `text` property
 * containing the relevant information (URL, email, or phone number).
 *
 * Type Information:
 * - [LinkAnnotation.Email]: Represents an email address annotation.  The `text`
 *   property will contain the email address.
 * - [LinkAnnotation.Url]: Represents a URL annotation.  The `text` property will
 *   contain the URL.
 * - [LinkAnnotation.Phone]: Represents a phone number annotation. The `text`
 *   property will contain the phone number.
 */
@InternalZendeskUIApi
public sealed class LinkAnnotation(public val text: String) {

    /**
     * Each subclass passes its value to text, so callers can read the string without knowing the
     * subtype.
     */
    @InternalZendeskUIApi
    public data class Email(val emailAddress: String) : LinkAnnotation(emailAddress)

    @InternalZendeskUIApi
    public data class Url(val url: String) : LinkAnnotation(url)

    @InternalZendeskUIApi
    public data class Phone(val phoneNumber: String) : LinkAnnotation(phoneNumber)

    /**
     * Holds text that is not a link, under the same text property.
     */
    @InternalZendeskUIApi
    public data class None(val normalText: String) : LinkAnnotation(normalText)
}
