package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import androidx.compose.ui.graphics.Color

/**
 * Bundles the default and link colors each SpanCopier receives when copying spans.
 */
data class CopierContext(
    val textColor: Color,
    val linkTextColor: Color,
)
