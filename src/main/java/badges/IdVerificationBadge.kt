/*
 * Draws the brownish pill with the localized idVerificationBadge string. The caller's modifier is
 * passed through unchanged, so placement and size come from the caller.
 */
package badges

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.alleren.release.R
import pills.BrownishPillLabel

/** The pill of a country or number group whose numbers need an identity verification first. */
@Composable
fun IdVerificationBadge(modifier: Modifier = Modifier) {
    BrownishPillLabel(modifier = modifier, text = stringResource(R.string.idVerificationBadge))
}
