// A stand-in for the Zendesk Support SDK's request screen (zendesk.support.request); see ScreenLauncher.
package zendesk.support.request

import android.content.Context
import zendesk.support.ScreenLauncher

object RequestActivity {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        private var requestId: String? = null
        private var subject: String? = null
        private var tags: List<String> = emptyList()
        fun withRequestId(requestId: String) = apply { this.requestId = requestId }
        fun withRequestSubject(subject: String) = apply { this.subject = subject }
        fun withTags(vararg tags: String) = apply { this.tags = tags.toList() }
        fun withTags(tags: List<String>) = apply { this.tags = tags }
        // Unlike the SDK, which opens the request screen, this only records the request id,
        // subject and tags in ScreenLauncher.
        fun show(context: Context) = ScreenLauncher.show(
            context, "Request", mapOf("requestId" to requestId, "subject" to subject, "tags" to tags)
        )
    }
}
