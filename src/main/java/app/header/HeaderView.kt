/*
 * Draws a screen header on a full-width surface whose shadow grows as the list scrolls. The title,
 * optional pill, optional caller content and centred subtitle are stacked in a padded column. A
 * vertical gap follows each of them except the subtitle.
 */
package app.header

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.ui.extensions.spacing
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyListState
import pills.BrownishPillLabel
import app.theme.AppDimens
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex

@Composable
fun HeaderView(
  modifier: Modifier = Modifier,
  viewData: HeaderData,
  listState: LazyListState,
  content: @Composable (() -> Unit)? = null,
) {
  // derivedStateOf reads the list state through spacing(), so the surface recomposes only when the
  // elevation changes. remember keeps a single derived state across recompositions.
  val elevationState =
    remember {
        derivedStateOf { listState.spacing() }
      }

  // zIndex(1f) draws the header above siblings that stay at the default zero, so its shadow falls
  // on the content beneath it.
  Surface(
    modifier = modifier.fillMaxWidth().zIndex(1f),
    color = AppTheme.colors.background,
    shadowElevation = elevationState.value,
    content = {
      Column(
        modifier =
          Modifier.padding(horizontal = AppDimens.horizontal)
            .padding(vertical = AppDimens.vertical)
      ) {
        Text(
          text = viewData.title.asString(),
          color = AppTheme.colors.textPrimary,
          style = AppTheme.typography.title,
          modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(AppDimens.vertical))

        viewData.pillText?.let { pill ->
          BrownishPillLabel(
            text = pill.asString(),
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = AppTheme.colors.iconBackground,
          )

          Spacer(modifier = Modifier.height(AppDimens.vertical))
        }

        // With no content lambda, neither the content nor its trailing spacer is emitted.
        content?.let {
          content()

          Spacer(modifier = Modifier.height(AppDimens.vertical))
        }

        Text(
          text = viewData.subTitle.asString(),
          color = AppTheme.colors.textPrimary,
          textAlign = TextAlign.Center,
          style = AppTheme.typography.subtitle,
          modifier = Modifier.fillMaxWidth()
        )
      }
    }
  )
}
