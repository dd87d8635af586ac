/*
 * Frame view that inflates a fixed layout into itself and adds no other behaviour.
 */
package app.conversations

import android.content.Context
import android.widget.FrameLayout
import com.alleren.release.R

class NumberComposeEmptyView @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context) {

    init {
        inflate(context, R.layout.number_compose_empty_view, this)
    }
}
