// A stand-in for the Zendesk Support SDK's help center screen (zendesk.support.guide); see ScreenLauncher.
package zendesk.support.guide

import android.content.Context
import zendesk.support.ScreenLauncher

object HelpCenterActivity {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        private var sectionIds: List<Long> = emptyList()
        private var showConversationsMenuButton = true
        fun withArticlesForSectionIds(sectionIds: List<Long>) = apply { this.sectionIds = sectionIds }
        fun withShowConversationsMenuButton(show: Boolean) = apply { showConversationsMenuButton = show }
        // Unlike the SDK, which starts the help center activity, this only records the options in
        // ScreenLauncher.
        fun show(context: Context) = ScreenLauncher.show(
            context, "HelpCenter",
            mapOf("sectionIds" to sectionIds, "showConversationsMenuButton" to showConversationsMenuButton)
        )
    }
}
