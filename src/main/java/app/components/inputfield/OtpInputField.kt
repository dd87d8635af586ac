/*
 * OtpInputField lays a transparent BasicTextField under a row of drawn digits, so the user types
 * into a hidden field while OtpDigits shows each position as a digit or a dash. Each edit passes a
 * filter that accepts text of at most six characters, all digits. Accepted text is stored in a
 * local TextFieldValue with the cursor pinned to the end, and it is reported through
 * onCodeChanged. The digits shown come from the value parameter, so a reported code appears only
 * once the caller passes it back in. A wrapping toolbar limits the text context menu to paste.
 */
package app.components.inputfield

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme

/**
 * Fixed width for each digit cell, so every slot takes the same space whether it shows a digit or
 * a dash.
 */
private val DigitWidth = 24.dp
private val BorderWidth = 2.dp

// Hides the selection handles and highlight of the invisible text field
private val HiddenSelectionColors = TextSelectionColors(
    handleColor = Color.Transparent,
    backgroundColor = Color.Transparent,
)

@Composable
fun OtpInputField(
    modifier: Modifier = Modifier,
    value: String = "",
    label: String? = null,
    onCodeChanged: (String) -> Unit,
) {
    // Keyed on value, so a new value from the caller rebuilds this state and replaces any local
    // edit; the cursor starts after the last character.
    val fieldValue = remember(value) {
        mutableStateOf(TextFieldValue(value, TextRange(value.length)))
    }
    // Set from onFocusChanged on the text field and read only to pick the border colour.
    val focused = remember {
        mutableStateOf(false)
    }

    // Despite its name this colours the border: with a non-blank label it is textSecondary
    // whatever the focus; without one it is accent while focused and the border colour otherwise.
    val labelColor = if (!label.isNullOrBlank()) {
        AppTheme.colors.textSecondary
    } else {
        if (focused.value) {
            AppTheme.colors.accent
        } else {
            AppTheme.colors.border
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The transparent selection colours and the paste-only toolbar are provided only to the
        // text field inside this block.
        CompositionLocalProvider(
            LocalTextSelectionColors provides HiddenSelectionColors,
            LocalTextToolbar provides rememberPasteOnlyToolbar()
        ) {
            BasicTextField(
                value = fieldValue.value,
                onValueChange = { newValue ->
                    // Accept at most six digits
                    val newText = newValue.text
                    if (newText.length <= 6) {
                        // Every character is checked, and one non-digit rejects the whole edit, so
                        // pasting "12a4" leaves the field unchanged; text longer than six
                        // characters is rejected before this check.
                        var good = true
                        newText.forEach { chr ->
                            if (!chr.isDigit()) {
                                good = false
                                return@forEach
                            }
                        }
                        if (good) {
                            // The selection is forced to the end, so the hidden cursor can't sit
                            // inside the code; after typing "123" it is TextRange(3).
                            fieldValue.value = newValue.copy(selection = TextRange(newValue.text.length))
                            // Skips the callback when the text equals the current value, as with a
                            // change that only moves the selection.
                            if (newText != value) {
                                onCodeChanged(newText)
                            }
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppDimens.inputHeight)
                    .clip(AppShapes.medium)
                    .background(AppTheme.colors.inputBackground)
                    .border(
                        width = BorderWidth,
                        color = labelColor,
                        shape = AppShapes.medium
                    )
                    .onFocusChanged { focused.value = it.isFocused },
                decorationBox = { innerTextField ->
                    OtpDecorationBox(
                        innerTextField = innerTextField,
                        content = {
                            OtpDigits(value, 6)
                        }
                    )
                },
                // The field's own text and cursor stay invisible; OtpDigits draws the code
                textStyle = AppTheme.typography.bodyLarge.copy(
                    color = Color.Transparent,
                    textAlign = TextAlign.Center
                ),
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                cursorBrush = SolidColor(Color.Transparent),
            )
        }

        // A null label shows nothing, while an empty one still adds the spacer and an empty Text.
        if (label != null) {
            Spacer(modifier = Modifier.height(AppDimens.contentPadding))
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = label,
                style = AppTheme.typography.caption,
                color = AppTheme.colors.textSecondary,
            )
        }

    }
}

/**
 * Draws count cells from code: for "42" and a count of 6 it shows 4, 2 and then four dashes, with
 * dashes in textAccent and digits in textPrimary. Characters past count are not drawn.
 */
@Composable
private fun OtpDigits(code: String, count: Int) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.screenHorizontalPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.digitSpacing, Alignment.CenterHorizontally),
    ) {
        (0 until count).forEach { index ->
            val char = if (index >= code.length) "–" else code[index].toString()
            val color = if (index >= code.length) AppTheme.colors.textAccent else AppTheme.colors.textPrimary
            val charModifier = Modifier.width(DigitWidth)

            Text(
                modifier = charModifier,
                text = char,
                style = AppTheme.typography.bodyLarge,
                color = color,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Wraps whichever toolbar the composition currently provides; because remember is keyed on that
 * toolbar, a new wrapper is built only when it changes.
 */
@Composable
private fun rememberPasteOnlyToolbar(): TextToolbar {
    val defaultToolbar = LocalTextToolbar.current
    return remember(defaultToolbar) {
        PasteOnlyTextToolbar(defaultToolbar)
    }
}

// Shows the platform toolbar with only the paste action
private class PasteOnlyTextToolbar(private val defaultToolbar: TextToolbar) : TextToolbar {
    /**
     * Status and hide pass straight through, so callers see the wrapped toolbar's real state.
     */
    override val status: TextToolbarStatus
        get() = defaultToolbar.status

    override fun hide() {
        defaultToolbar.hide()
    }

    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?
    ) {
        // Only the paste callback is forwarded; copy, cut and select-all are replaced with null
        // whatever the caller supplied.
        defaultToolbar.showMenu(rect, null, onPasteRequested, null, null)
    }

}
