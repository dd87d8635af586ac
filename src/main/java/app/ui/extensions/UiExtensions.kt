package app.ui.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource as composeStringResource

/**
 * Test tags are the label plus " button", so a test finds a button by its visible label, for
 * example "Save button".
 */
fun Modifier.testTagButton(text: String): Modifier = this.testTag(text + " button")

/** Same as [testTagButton]. */
fun Modifier.buttonTestTag(text: String): Modifier = testTagButton(text)

/**
 * Same scheme as buttons, with " input field" appended, for example "Email input field".
 */
fun Modifier.testTagInputField(text: String): Modifier = this.testTag(
    text + " input field"
)

/** Resolves the string and removes the backslash escapes left in front of quotes and "@". */
@Composable
fun stringResource(stringRes: StringResource, vararg args: Any): String {
    // Replacement order is free because each pattern keeps its backslash, so one replacement
    // cannot create another's match.
    return composeStringResource(stringRes, *args)
        .replace("\\'", "'")
        .replace("\\\"", "\"")
        .replace("\\@", "@")
}
