/*
 * Tag names used by SpanCopier for link annotations, chosen by URL prefix.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

internal enum class TagType {
    URL,
    EMAIL,
    PHONE,
}
