package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** Tags the element with [text] so UI tests find it by its visible text. */
fun Modifier.automationTag(text: String): Modifier = testTag(text)
