/*
 * Wraps InputField as a search box with a search icon in front, a clear icon that shows only while
 * there is text, and the keyboard's search action wired to onAction. Typing and clearing both go
 * through onTextUpdate, so the caller owns the text and must pass the new value back as inputText.
 */
package app.components.inputfield

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import org.jetbrains.compose.resources.painterResource
import app.resources.ResourceDrawables
import app.resources.Search
import app.resources.X

@Composable
fun SearchInputField(
    modifier: Modifier = Modifier,
    inputText: String,
    placeholderText: String,
    onTextUpdate: (String) -> Unit,
    onAction: (KeyboardActionScope.() -> Unit)? = null,
) {
    InputField(
        modifier = modifier,
        placeholderText = placeholderText,
        inputText = inputText,
        leadingIcon = painterResource(ResourceDrawables.Search),
        // The clear icon is only shown while there is text to clear
        trailingIcon = if (inputText.isEmpty()) {
            null
        } else {
            painterResource(ResourceDrawables.X)
        },
        trailingIconClick = {
            onTextUpdate("")
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = onAction),
        onTextUpdate = onTextUpdate,
    )
}
