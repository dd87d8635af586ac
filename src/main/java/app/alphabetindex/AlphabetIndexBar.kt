/*
 * Shows the alphabet as an evenly spaced column of labels and turns touches on it into updates to
 * AlphabetIndexState. The column reports its layout coordinates to the state. A press maps the
 * touch Y to a character index. Each following drag move either updates the drag position or
 * clears the drag, depending on whether the pointer stays inside the padded area. invokeScroll
 * runs once the gesture ends.
 */
package app.alphabetindex

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.drag
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.theme.AppDimens

@Composable
fun AlphabetIndexBar(
  modifier: Modifier = Modifier,
  state: AlphabetIndexState
) {
  val containerPadding = 4.dp
  val containerPaddingPx = with(LocalDensity.current) { containerPadding.toPx() }

  Column(
    modifier = modifier
      .width(AppDimens.indexBarWidth)
      .onGloballyPositioned { layoutCoordinates ->
        state.onCoordinates(layoutCoordinates)
      }.pointerInput(Unit) {
        awaitEachGesture {
          val down = awaitFirstDown()
          val startY = down.position.y
          // coerceAtLeast(1) keeps the division below from dividing by zero before the bar has a
          // measured height.
          val containerHeight = size.height.coerceAtLeast(1)
          // The index scales the touch fraction to the letter count. For example, startY 130 on a
          // 520px bar with 26 letters gives 6.5, which truncates to 6. A touch at the very bottom
          // would give 26, so coerceIn clamps it to 25.
          val yPositionPercent = ((startY / containerHeight.toFloat()) * state.characters.size).toInt()
            .coerceIn(0, state.characters.lastIndex)

          state.updateScrollPosition(yPositionPercent, startY)

          drag(down.id) { dragEvent ->
            val positionY = dragEvent.position.y
            val dragContainerHeight = size.height.coerceAtLeast(1)
            // Only positions inside the padded bar move the bubble
            val isInside = containerPaddingPx <= positionY &&
              positionY <= dragContainerHeight - containerPaddingPx

            // startDrag is called only on the first inside move, so isDragging flips once per
            // gesture.
            if (isInside && !state.isDragging) {
              state.startDrag()
              state.updateDragY(positionY)
            } else if (isInside) {
              state.updateDragY(positionY)
            } else {
              state.clearDrag()
            }
            // Consuming each move keeps parent containers from also scrolling.
            dragEvent.consume()
          }
          // Runs after the pointer lifts or the drag is cancelled.
          state.invokeScroll()
        }
      },
    verticalArrangement = Arrangement.SpaceEvenly,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    state.characters.forEachIndexed { index, char ->
      TextLabel(index, char, state)
    }
  }
}
