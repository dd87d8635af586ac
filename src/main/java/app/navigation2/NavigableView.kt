/*
 * Wraps a Fragment's Compose screen in the app theme and a Material3 Scaffold whose top bar is a
 * centered app bar with an optional back button. Control passes from navigableView to
 * navigableViewContent, which builds the header and body. The back action calls navigateUp on the
 * fragment's NavController. The caller's content receives the Scaffold's padding values. The
 * fillMaxSize flag chooses which window insets the Scaffold pads.
 */
package app.navigation2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.theme.AppTheme
import app.widgets.topAppBar.CenteredTopAppBar

/**
 * Wraps screen content in the app theme and a scaffold with a navigable top app bar.
 */
@Composable
fun Fragment.navigableView(
    title: String? = null,
    showBackButton: Boolean = true,
    fillMaxSize: Boolean = false,
    rightContent: @Composable () -> Unit = NavigableViewSingletons.getNavigableContent(),
    content: @Composable (PaddingValues) -> Unit
) {
    // Theme wraps everything so the scaffold and top bar read colors from AllerenTheme.
    AppTheme {
        // Passes the receiver fragment explicitly so the header can reach its NavController for
        // the back action.
        navigableViewContent(
            fillMaxSize,
            title,
            showBackButton,
            this@navigableView,
            rightContent,
            content
        )
    }
}

@Composable
private fun navigableViewContent(
    fillMaxSize: Boolean,
    title: String?,
    showBackButton: Boolean,
    fragment: Fragment,
    rightContent: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    Scaffold(
        modifier = if (fillMaxSize) {
            // With fillMaxSize the Scaffold fills the window and pads only the top system bar
            // inset, so content may extend under the bottom navigation bar.
            Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Top))
        } else {
            // Otherwise pads every safe-drawing inset (system bars, cutouts, keyboard) on all
            // sides, with no forced size.
            Modifier.windowInsetsPadding(WindowInsets.safeDrawing)
        },
        topBar = {
            navigableViewHeader(title, showBackButton, fragment, rightContent)
        },
        containerColor = AppTheme.colors.background,
        content = { paddingValues ->
            navigableViewBody(content, paddingValues)
        }
    )
}

@Composable
private fun navigableViewHeader(
    title: String?,
    showBackButton: Boolean,
    fragment: Fragment,
    rightContent: @Composable () -> Unit
) {
    // Keyed on the fragment, so recompositions reuse one callback instance and a new one is built
    // only if the fragment changes.
    val navigationAction = remember(fragment) {
        { navigateUp(fragment) }
    }

    CenteredTopAppBar(title, showBackButton, navigationAction, rightContent)
}

private fun navigateUp(fragment: Fragment) {
    // findNavController throws if the fragment has no NavController.
    fragment.findNavController().navigateUp()
}

@Composable
private fun navigableViewBody(
    content: @Composable (PaddingValues) -> Unit,
    paddingValues: PaddingValues
) {
    // The padding includes the top bar's height; content must apply it or it draws beneath the
    // bar.
    content(paddingValues)
}
