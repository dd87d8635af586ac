/*
 * PlatformEmailField is a thin wrapper that hands all of its arguments to the shared InputField.
 * It passes inputIcon as the leading icon and adds the email-address content type, so autofill can
 * treat the field as an email entry.
 */
package app.components.inputfield

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.graphics.painter.Painter

/**
 * Every parameter except contentType comes from the caller, and none of them has a default.
 */
@Composable
fun PlatformEmailField(
    modifier: Modifier,
    inputText: String,
    inputIcon: Painter?,
    onTextUpdate: (String) -> Unit,
    placeholderText: String,
    label: String?,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
) {
    // onTextUpdate is forwarded as is, so each change in the shared field reaches the
    // caller unchanged.
    InputField(
        modifier = modifier,
        placeholderText = placeholderText,
        inputText = inputText,
        leadingIcon = inputIcon,
        label = label,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        onTextUpdate = onTextUpdate,
        contentType = ContentType.EmailAddress,
    )
}
