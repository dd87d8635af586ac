/*
 * linkMessages looks at a row and the row above it, joins them into one run when continuesRun
 * allows, and writes bubble positions and profile visibility onto both. updateTimestampAt and
 * reorderTimestamp feed it rows from an untyped list and skip anything that is not a
 * MessageEventViewObject. Rows must be linked top to bottom, because each call rewrites the
 * previous row's position from the value an earlier call left there.
 */
package conversations

import com.alleren.base.core.app.ProfileVisibility
import com.alleren.base.core.app.SequentialPosition
import com.alleren.base.number.messaging.MessageEventViewObject
import com.alleren.base.repository.database.entities.Event

/**
 * Chains the bubbles of a conversation: messages in the same direction sent within
 * [RUN_WINDOW_MS] of each other form a run (first SEQUENTIAL_TOP, inner SEQUENTIAL_MIDDLE, last
 * SEQUENTIAL_BOTTOM; a message alone stays SEQUENTIAL_TOP), and an incoming run shows the
 * sender's profile only beside its last bubble. Date dividers and other system rows end a run.
 */
class TimestampHelper {

    /** Links [message] to the one shown just above it ([previous]). */
    fun linkMessages(message: MessageEventViewObject, previous: MessageEventViewObject?) {
        val incoming = message.direction == Event.Direction.Incoming
        if (previous != null && continuesRun(message, previous)) {
            // The previous row is BOTTOM or MIDDLE only if it already ended or sat inside a run,
            // so it becomes inner; otherwise it opens the run. With A, B, C a few seconds apart: A
            // is TOP, linking B keeps A TOP and makes B BOTTOM, linking C turns B MIDDLE and C
            // BOTTOM.
            previous.sequentialBubbles = when (previous.sequentialBubbles) {
                SequentialPosition.SEQUENTIAL_BOTTOM, SequentialPosition.SEQUENTIAL_MIDDLE -> SequentialPosition.SEQUENTIAL_MIDDLE
                else -> SequentialPosition.SEQUENTIAL_TOP
            }
            message.sequentialBubbles = SequentialPosition.SEQUENTIAL_BOTTOM
            if (incoming) previous.profileView = ProfileVisibility.PROFILE_HIDDEN
        } else {
            message.sequentialBubbles = SequentialPosition.SEQUENTIAL_TOP
        }
        // Set on every path, so the newest incoming row shows the profile until a later row hides
        // it; outgoing rows never show one.
        message.profileView = if (incoming) ProfileVisibility.PROFILE_VISIBLE else ProfileVisibility.PROFILE_GONE
    }

    /** Re-links the row at [index] of [list] to the row above it. */
    fun updateTimestampAt(list: List<*>, index: Int) {
        val message = list.getOrNull(index) as? MessageEventViewObject ?: return
        linkMessages(message, list.getOrNull(index - 1) as? MessageEventViewObject)
    }

    /**
     * [message] was moved to the end of [list] from [fromIndex]: every row from the one above that
     * position on is linked again, so the run it left and the run it joined are both right.
     */
    fun reorderTimestamp(list: List<*>, @Suppress("UNUSED_PARAMETER") message: MessageEventViewObject, fromIndex: Int) {
        // Starts one row above fromIndex so the row that preceded the moved message is relinked
        // too; maxOf stops fromIndex 0 from reaching -1.
        for (i in maxOf(fromIndex - 1, 0) until list.size) {
            val row = list[i] as? MessageEventViewObject ?: continue
            // A run restarts at the moved-from position: the row there starts fresh.
            if (i == fromIndex) row.sequentialBubbles = SequentialPosition.SEQUENTIAL_TOP
            updateTimestampAt(list, i)
        }
    }

    private fun continuesRun(message: MessageEventViewObject, previous: MessageEventViewObject): Boolean {
        if (!isBubble(message) || !isBubble(previous)) return false
        if (message.direction == null || message.direction != previous.direction) return false
        val gap = message.timestamp - previous.timestamp
        // A negative gap, from rows out of time order, also breaks the run; the range is
        // inclusive, so rows 60000 ms apart still join and 60001 ms apart do not.
        return gap in 0..RUN_WINDOW_MS
    }

    /**
     * A row with no type counts as a bubble.
     */
    private fun isBubble(message: MessageEventViewObject): Boolean =
        message.type == null || message.type == Event.Type.Sms || message.type == Event.Type.Text

    companion object {
        /** Bubbles sent closer together than this (one minute) are drawn as one run. */
        const val RUN_WINDOW_MS = 60_000L
    }
}
