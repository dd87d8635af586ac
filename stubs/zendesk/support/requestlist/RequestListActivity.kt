// A stand-in for the Zendesk Support SDK's request list screen (zendesk.support.requestlist); see ScreenLauncher.
package zendesk.support.requestlist

import android.content.Context
import zendesk.support.ScreenLauncher

object RequestListActivity {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        fun show(context: Context) = ScreenLauncher.show(context, "RequestList", emptyMap())
    }
}
