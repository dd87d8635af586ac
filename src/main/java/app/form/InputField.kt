/*
 * Models three kinds of form field, each pairing a style state with callbacks for changes and
 * focus, plus an Android input type. Each subclass hands its state and the result of running its
 * normalize function on that state to the sealed base. Because normalized is computed once at
 * construction, it only changes when a new instance is built, for example through copy.
 */
package app.form

import android.text.InputType

/**
 * Holders of any field can read state, normalized and inputType without matching on the subclass;
 * normalized is untyped, so its meaning comes from the supplied normalize.
 */
sealed class InputField(
    open val state: InputFieldStyle,
    open val normalized: Any?,
    open val inputType: Int
) {

    /**
     * normalize has no default, so every Text field must supply one; copy(state = ...) reruns it
     * and refreshes normalized.
     */
    data class Text(
        override val state: InputFieldStyle.Text = InputFieldStyle.Text(),
        val onStateChanged: (InputFieldStyle.Text) -> Unit = {},
        val onTextChanged: (String) -> Unit = {},
        val normalize: InputFieldStyle.Text.() -> Any?,
        val onFieldFocusChanged: (Boolean) -> Unit = {},
        override val inputType: Int =
            InputType.TYPE_TEXT_FLAG_CAP_WORDS
    ) : InputField(state, state.normalize(), inputType)

    /**
     * Adding the two InputType constants gives the same result as OR-ing them, since they occupy
     * different bits.
     */
    data class Email(
        override val state: InputFieldStyle.Email = InputFieldStyle.Email(),
        val onStateChanged: (InputFieldStyle.Email) -> Unit = {},
        val onEmailChanged: (String) -> Unit = {},
        val normalize: InputFieldStyle.Email.() -> Any?,
        val onFieldFocusChanged: (Boolean) -> Unit = {},
        override val inputType: Int =
            InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    ) : InputField(state, state.normalize(), inputType)

    /**
     * onSelected receives a list, so one selection can carry several items; onCheckMarkPressed
     * takes no arguments and is separate from it.
     */
    data class Select(
        override val state: InputFieldStyle.Select = InputFieldStyle.Select(),
        val onStateChanged: (InputFieldStyle.Select) -> Unit = {},
        val onSelected: (List<SelectItem>) -> Unit = {},
        val normalize: InputFieldStyle.Select.() -> Any?,
        val onFieldFocusChanged: (Boolean) -> Unit = {},

        val onCheckMarkPressed: () -> Unit = {},
        override val inputType: Int = InputType.TYPE_TEXT_VARIATION_FILTER
    ) : InputField(state, state.normalize(), inputType)
}
