/*
 * Holds two stored composable lambdas that each take an ErrorViewData, a composer and a changed
 * bitmask and draw nothing. When composer.p returns true, each one only opens and closes a trace
 * section if tracing is on; otherwise it calls composer.M.
 */
package app.ui.extensions

import app.error.ErrorViewData
import composables.ComposableLambdas
import w2.ComposerTracing
import w2.r_2

internal object `ComposableSingletons$LazyListScopeExtensionsKt` {

    /**
     * The ErrorViewData argument is never read. For changed = 16, (16 and 0x11) is 16, so p
     * receives false and 0.
     */
    var emptyLeadingContent: Function3<ErrorViewData, r_2, Int, Unit> = ComposableLambdas.lambdaInstance(
        -1384723615,
        false
    ) { it: ErrorViewData, composer: r_2, changed: Int ->
        if (composer.p((changed and 0x11) != 16, changed and 1)) {
            if (ComposerTracing.isTracing()) {
                ComposerTracing.traceStart(
                    -1384723615,
                    changed,
                    -1,
                    "com.example.shared.extensions.ComposableSingletons\$LazyListScopeExtensionsKt.lambda\$-1384723615.<anonymous> (LazyListScopeExtensions.kt:28)"
                )
            }
            // Closes the section opened above; nothing is emitted between the two.
            if (ComposerTracing.isTracing()) {
                ComposerTracing.traceEnd()
            }
        } else {
            composer.M()
        }
        Unit
    }
        /**
         * Readable from outside, but only this object can reassign it.
         */
        private set

    /**
     * Same shape as emptyLeadingContent, with its own key in both the lambda and the trace.
     */
    var emptyTrailingContent: Function3<ErrorViewData, r_2, Int, Unit> = ComposableLambdas.lambdaInstance(
        -1500765488,
        false
    ) { it: ErrorViewData, composer: r_2, changed: Int ->
        if (composer.p((changed and 0x11) != 16, changed and 1)) {
            if (ComposerTracing.isTracing()) {
                ComposerTracing.traceStart(
                    -1500765488,
                    changed,
                    -1,
                    "com.example.shared.extensions.ComposableSingletons\$LazyListScopeExtensionsKt.lambda\$-1500765488.<anonymous> (LazyListScopeExtensions.kt:78)"
                )
            }
            if (ComposerTracing.isTracing()) {
                ComposerTracing.traceEnd()
            }
        } else {
            composer.M()
        }
        Unit
    }
        private set
}
