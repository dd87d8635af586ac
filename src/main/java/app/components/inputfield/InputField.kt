/*
 * Draws a single-line text input whose text is owned by the caller: inputText is shown, each edit
 * is sent out through onTextUpdate, and the field only changes once the caller passes a new value
 * back. A local focus flag picks the background and border colors. The decoration box lays out an
 * optional leading icon, the editable text with its placeholder, and an optional clickable
 * trailing icon. Supporting text below the field is drawn in the error color, and the same value
 * turns the border red.
 */
package app.components.inputfield

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import modifiers.appClickable
import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme

@Composable
internal fun InputField(
    modifier: Modifier = Modifier,
    placeholderText: String,
    inputText: String,
    leadingIcon: Painter? = null,
    trailingIcon: Painter? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIconClick: () -> Unit = { },
    supportingText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onTextUpdate: (String) -> Unit,
    contentType: ContentType? = null,
    label: String? = null,
) {
    // Kept across recompositions and set only by onFocusChanged. It starts false, so the first
    // frame uses the unfocused colors.
    var isFocused by remember { mutableStateOf(false) }

    Column {
        // An optional label stands above the field.
        label?.let {
            Text(text = it, color = AppTheme.colors.textPrimary, style = AppTheme.typography.label)
            Spacer(modifier = Modifier.height(AppDimens.SmallSpacing))
        }
        // The caller's modifier goes on the text field, not on the Column. Its size or padding
        // therefore affects only the field box, not the label or supporting text around it.
        BasicTextField(
            value = inputText,
            onValueChange = onTextUpdate,
            modifier = modifier
                .onFocusChanged { isFocused = it.isFocused }
                .clip(AppShapes.medium)
                .background(
                    color = if (isFocused) AppTheme.colors.inputBackgroundFocused else AppTheme.colors.inputBackground,
                )
                .border(
                    width = 2.dp,
                    // A non-empty supporting text marks the error state and wins over focus.
                    color = when {
                        // Both null and "" count as no error here. For example, supportingText =
                        // "Required" gives an error border even while focused.
                        supportingText != null && supportingText != "" -> AppTheme.colors.error
                        isFocused -> AppTheme.colors.inputBorderFocused
                        else -> AppTheme.colors.inputBorder
                    },
                    shape = AppShapes.medium,
                )
                .let { if (contentType != null) it.semantics { this.contentType = contentType } else it },
            cursorBrush = SolidColor(AppTheme.colors.inputBorderFocused),
            textStyle = AppTheme.typography.bodyMediumSemiBold.copy(
                color = AppTheme.colors.textPrimary,
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            visualTransformation = visualTransformation,
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(AppDimens.ExtraLargeSpacing)
                        .padding(horizontal = AppDimens.MediumSpacing),
                ) {
                    // The spacer is added together with the icon, so no gap is left before the
                    // text when there is no leading icon.
                    if (leadingIcon != null) {
                        Image(
                            painter = leadingIcon,
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.CenterVertically),
                        )
                        Spacer(modifier = Modifier.width(AppDimens.SmallSpacing))
                    }
                    // weight(1f) gives the text area whatever width the icons leave. Long input
                    // then stays inside the row instead of pushing the trailing icon out.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically),
                    ) {
                        // The placeholder is declared after the editable text, so it is drawn over
                        // it in the same Box.
                        innerTextField()
                        // This tests the raw inputText rather than the transformed text, so the
                        // placeholder disappears as soon as the caller holds one character.
                        if (inputText.isEmpty()) {
                            // A single ellipsized line keeps a long placeholder within the fixed
                            // row height.
                            Text(
                                text = placeholderText,
                                color = AppTheme.colors.textPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTheme.typography.bodyMediumSemiBold,
                            )
                        }
                    }
                    // The spacer comes before the icon here, mirroring the leading side, so the
                    // gap always sits between the text and the icon.
                    if (trailingIcon != null) {
                        Spacer(modifier = Modifier.width(AppDimens.SmallSpacing))
                        // Only this icon reacts to clicks. With the default empty
                        // trailingIconClick, a tap does nothing.
                        Image(
                            painter = trailingIcon,
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .appClickable(onClick = { trailingIconClick() }),
                        )
                    }
                }
            },
        )
        // The spacer and error-colored text are added for any non-null value.
        supportingText?.let {
            Spacer(modifier = Modifier.height(AppDimens.SmallSpacing))
            Text(
                text = it,
                color = AppTheme.colors.error,
                style = AppTheme.typography.bodySmall,
            )
        }
    }
}
