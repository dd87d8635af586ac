/*
 * Builds purchase-flow screens on navigableView, replacing the default empty right-hand slot of
 * the top bar with a skip button. All other parameters pass through unchanged.
 */
package app.navigation2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import app.widgets.topAppBar.RightBarButton
import com.alleren.release.R

@Composable
fun Fragment.purchaseFlowNavigableView(
    title: String? = null,
    showBackButton: Boolean = true,
    fillMaxSize: Boolean = false,
    onSkipButtonClicked: () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    navigableView(title, showBackButton, fillMaxSize, { skipButtonContent(onSkipButtonClicked) }, content)
}

@Composable
private fun skipButtonContent(onSkipButtonClicked: () -> Unit) {
    // The label comes from the skip string resource, and a tap calls onSkipButtonClicked.
    RightBarButton(stringResource(R.string.skip), onSkipButtonClicked)
}
