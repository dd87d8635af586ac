/*
 * Formats milliseconds as minutes and zero-padded seconds, for example 125000 ms gives 2:05, with
 * minutes never capped.
 */
package app.ui.text

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ViewHolder.formatDuration(durationMs: Long): String {
    val totalSeconds = durationMs / 1000

    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60

    return "$minutes:${
        seconds.toString().padStart(
            2,
            '0'
        )
    }"
}
