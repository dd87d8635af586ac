package app.navigation2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * Holds shared default lambdas so each call site reuses one instance instead of allocating a new
 * empty composable.
 */
object NavigableViewSingletons {

    // Default right-hand content of the top app bar: draws nothing
    private val navigableContent: @Composable () -> Unit = {}

    private val navigableContentWithPadding: @Composable (PaddingValues) -> Unit = {

    }

    fun getNavigableContent(): @Composable () -> Unit = navigableContent
}
