/*
 * Holds the touch state of an alphabet index bar as Compose snapshot state, so anything reading it
 * recomposes on change, and draws the bar's labels and bubble from it. onCoordinates records where
 * the bar sits and how tall it is. updateScrollPosition sets the picked letter directly, while a
 * drag goes through startDrag and then updateDragY on each move, which turns a position into a
 * letter index. invokeScroll ends the touch by reporting the index and clearing the pick.
 * TextLabel and BubbleLetter only read this state.
 */
package app.alphabetindex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.testTag
import app.theme.AppDimens
import app.theme.AppShapes
import app.theme.AppTheme

/**
 * State of an alphabet index bar: its letters, where it sits, the touch that moves over it and the
 * letter picked. When a touch ends, [onScrollTo] gets the index of the picked letter.
 */
@Stable
class AlphabetIndexState(
    characters: List<Char>,
    itemCount: Int,
    val bubbleOffsetX: Int = 0,
    private val onScrollTo: (letterIndex: Int) -> Unit,
) {
    /**
     * The letter list is snapshot state; replacing it changes how updateDragY divides the bar
     * among letters.
     */
    var characters: List<Char> by mutableStateOf(characters)
    var itemCount: Int by mutableIntStateOf(itemCount)

    /** Top of the bar in its parent, in px. */
    var barTop: Float by mutableFloatStateOf(0f)
        private set
    /**
     * Starts at 1, and onCoordinates keeps it at least 1, so updateDragY's division never yields
     * Infinity or NaN before layout or for a zero-height bar.
     */
    private var barHeight: Int by mutableIntStateOf(1)

    /** Where the first touch went down, in px from the top of the bar. */
    var pressY: Float by mutableFloatStateOf(0f)
        private set

    /** Where a drag now is, in px from the top of the bar. */
    var dragY: Float by mutableFloatStateOf(0f)
        private set
    var isDragging: Boolean by mutableStateOf(false)
        private set

    /** Index of the letter under the touch; null while the bar is not touched. */
    var selectedIndex: Int? by mutableStateOf(null)
        private set

    /**
     * getOrNull gives null instead of throwing if the letter list shrank below an index still
     * held.
     */
    val bubbleText: Char? get() = selectedIndex?.let { characters.getOrNull(it) }

    fun onCoordinates(coordinates: LayoutCoordinates) {
        // Taken relative to the parent, while pressY and dragY are relative to the bar, so adding
        // barTop converts between the two.
        barTop = coordinates.positionInParent().y
        barHeight = coordinates.size.height.coerceAtLeast(1)
    }

    /**
     * Sets the letter directly and leaves dragY and isDragging untouched; the caller supplies both
     * the index and the position.
     */
    fun updateScrollPosition(letterIndex: Int, y: Float) {
        selectedIndex = letterIndex
        pressY = y
    }

    fun startDrag() {
        isDragging = true
    }

    fun updateDragY(y: Float) {
        dragY = y
        // With no letters lastIndex is -1, where coerceIn(0, -1) would throw, so the index is left
        // as it was.
        if (characters.isNotEmpty()) {
            // Scales y to the letter count and clamps the result. With a 260 px bar and 26
            // letters, y = 130 gives (130/260)*26 = 13. y = -10 gives -1, which is clamped to 0,
            // and y = 300 gives 30, which is clamped to 25.
            selectedIndex = ((y / barHeight) * characters.size).toInt().coerceIn(0, characters.lastIndex)
        }
    }

    fun clearDrag() {
        isDragging = false
    }

    /** The touch ended: scrolls to the picked letter and hides the bubble. */
    fun invokeScroll() {
        // The index is read before it is cleared; with no letter picked, onScrollTo is not called
        // at all.
        selectedIndex?.let(onScrollTo)
        isDragging = false
        selectedIndex = null
    }
}

/** One letter of the bar; the picked letter is drawn in the accent color. */
@Composable
internal fun TextLabel(index: Int, char: Char, state: AlphabetIndexState) {
    // Compares positions, not characters, so a repeated character is highlighted only at the
    // picked index.
    Text(
        text = char.toString(),
        modifier = Modifier.testTag("index $char"),
        style = AppTheme.typography.labelSmall,
        color = if (state.selectedIndex == index) AppTheme.colors.accent else AppTheme.colors.textSecondary,
    )
}

/** The round bubble beside the bar that shows the picked letter large. */
@Composable
internal fun BubbleLetter(modifier: Modifier, char: Char) {
    // Sizing and background are applied after the caller's modifier, which therefore decides
    // placement; the box is square at AppDimens.bubbleHeight.
    Box(
        modifier = modifier
            .size(AppDimens.bubbleHeight)
            .background(AppTheme.colors.accent, AppShapes.flag),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = char.toString(), style = AppTheme.typography.title, color = AppTheme.colors.onPrimary)
    }
}
