/*
 * Draws a back-button icon from a fixed image, description and tint as a composable body, skipping
 * the draw when the composer can reuse its previous output and wrapping it in trace events while
 * tracing is active.
 */
package app.conversation.header

import k80.iconStyle
import l3.Modifier
import t2.Icon
import w2.Composer
import w2.ComposerTracing
import x3.ImageVector

internal class BackButtonContent(
    private val icon: ImageVector,
    private val contentDescription: String,
    private val tint: Long,
): Function2<Composer, Int, Unit> {

    /**
     * The composer calls this with its change flags, and all the work happens in Content.
     */
    override fun invoke(composer: Composer, changed: Int) {
        Content(composer, changed)
    }

    private fun Content(composer: Composer, flags: Int) {
        // Nothing changed and the composer can skip: keep the previous content
        if ((flags and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventStart(
                729709209,
                flags,
                -1,
                "zendesk.ui.android.conversation.header.BackButton.<anonymous>.<anonymous> (ConversationHeader.kt:299)"
            )
        }
        Icon(
            this.icon,
            this.contentDescription,
            Modifier.iconStyle(),
            this.tint,
            composer,
            0,
            0
        )
        // Closes the trace event opened above, so the two tracing checks must stay paired around
        // the Icon call.
        if (ComposerTracing.isTraceInProgress()) {
            ComposerTracing.traceEventEnd()
        }
    }
}
