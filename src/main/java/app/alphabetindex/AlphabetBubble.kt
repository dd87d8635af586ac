/*
 * Shows a floating letter bubble beside the alphabet index bar while a letter is selected, and
 * moves it to follow the finger. Its vertical position comes from the shared AlphabetIndexState.
 * While dragging it uses the drag position, otherwise the press position, each added to the bar's
 * top. The bubble is then centred on that point and eased there with a spring.
 */
package app.alphabetindex

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import app.theme.AppDimens

// Top of the bubble so that its centre sits on the dragged or pressed position.
private fun BubbleCenterOffset(
  state: AlphabetIndexState,
  bubbleHeightPx: Float
): Float {
  // Once a drag has started, dragY wins over pressY. For example, barTop 100 and dragY 50 with a
  // 60px bubble put the bubble's top at 120.
  val containerCenterY = if (state.isDragging) {
    state.barTop + state.dragY
  } else {
    state.barTop + state.pressY
  }
  return containerCenterY - (bubbleHeightPx / 2f)
}

@Composable
fun AlphabetBubble(
  state: AlphabetIndexState
) {
  // Nothing is drawn when no letter is selected or the list is empty.
  if (state.selectedIndex == null || state.itemCount == 0) return

  val bubbleHeightPx = with(LocalDensity.current) { AppDimens.bubbleHeight.toPx() }
  val bubbleOffsetX = -state.bubbleOffsetX

  val bubbleOffsetY by remember(
    state.dragY,
    state.pressY,
    state.isDragging,
    state.barTop
  ) {
    derivedStateOf { BubbleCenterOffset(state, bubbleHeightPx) }
  }

  val animatedY by animateFloatAsState(
    targetValue = bubbleOffsetY,
    animationSpec = spring(
      dampingRatio = Spring.DampingRatioLowBouncy,
      stiffness = Spring.StiffnessMedium
    ),
    label = "BubbleSnapY"
  )

  // A space stands in when bubbleText is null, so the bubble still renders.
  BubbleLetter(
    Modifier.offset { IntOffset(bubbleOffsetX, animatedY.toInt()) },
    state.bubbleText ?: ' '
  )
}
