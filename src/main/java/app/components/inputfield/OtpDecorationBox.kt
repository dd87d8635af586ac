package app.components.inputfield

import androidx.compose.runtime.Composable

// The Android variant renders only the supplied content.
@Composable
internal fun OtpDecorationBox(
    innerTextField: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // Only content is composed; this function never invokes innerTextField.
    content()
}
