// Part of the Zendesk Support SDK stand-in: the SDK's screens are not served, so showing one
// records what would be shown (screen name and options) instead of starting an activity.
package zendesk.support

import android.content.Context

object ScreenLauncher {
    data class Shown(val screen: String, val options: Map<String, Any?>)

    @JvmStatic
    var lastShown: Shown? = null
        private set

    @JvmStatic
    fun show(context: Context, screen: String, options: Map<String, Any?>) {
        lastShown = Shown(screen, options)
    }
}
