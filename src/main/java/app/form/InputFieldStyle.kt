/*
 * Models a form input field as one of three immutable data variants, text, email or select, each
 * holding its own value next to a shared label and set of colours. Code reads the shared values
 * through the base type, and a when over it is exhaustive with these three cases.
 */
package app.form

/** Content and colour settings of a form input field. */
sealed class InputFieldStyle(
    placeholder: String?,
    label: String?,
    borderColor: Int = 0,
    focusedBorderColor: Int = 0,
    inputTextColor: Int = 0,
    labelTextColor: Int = 0,
    onErrorColor: Int = 0,
    inputFieldBackgroundColor: Int = 0


) {
    /**
     * Each variant overrides these with its own constructor properties, so they return what the
     * caller passed, or 0 for any colour left out.
     */
    abstract val label: String?
    abstract val borderColor: Int
    abstract val focusedBorderColor: Int
    abstract val inputTextColor: Int
    abstract val labelTextColor: Int
    abstract val onErrorColor: Int
    abstract val inputFieldBackgroundColor: Int


    /**
     * With the defaults, minLength 0 and maxLength Integer.MAX_VALUE put no bound on the text
     * length.
     */
    data class Text(
        val text: String? = null,
        val minLength: Int =0,
        val maxLength: Int =Integer.MAX_VALUE,
        private val placeholder: String? = null,
        override val label: String? = null,
        override val onErrorColor: Int = 0,
        override val borderColor: Int = 0,
        override val focusedBorderColor: Int = 0,
        override val inputTextColor: Int = 0,
        override val labelTextColor: Int = 0,
        override val inputFieldBackgroundColor: Int = 0
    ) : InputFieldStyle(placeholder, label, borderColor, focusedBorderColor)

    /**
     * Placeholder is private, as in Text, but still enters the generated equals, hashCode and
     * toString.
     */
    data class Email(
        val email: String? = null,
        private val placeholder: String? = null,
        override val label: String? = null,
        override val onErrorColor: Int = 0,
        override val borderColor: Int = 0,
        override val focusedBorderColor: Int = 0,
        override val inputTextColor: Int = 0,
        override val labelTextColor: Int = 0,
        override val inputFieldBackgroundColor: Int = 0
    ) : InputFieldStyle(placeholder, label, borderColor, focusedBorderColor)

    /**
     * Options and select are untyped lists, empty by default; unlike the other variants,
     * placeholder here is public.
     */
    data class Select(
        val options: List<*> =listOf<Any?>(),
        val select: List<*> =listOf<Any?>(),
        val placeholder: String? = null,
        override val label: String? = null,
        override val onErrorColor: Int = 0,
        override val borderColor: Int = 0,
        override val focusedBorderColor: Int = 0,
        override val inputTextColor: Int = 0,
        override val labelTextColor: Int = 0,
        override val inputFieldBackgroundColor: Int = 0

        ) : InputFieldStyle(placeholder, label, borderColor, focusedBorderColor)
}
