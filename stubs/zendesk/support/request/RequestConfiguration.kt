// A stand-in for the Zendesk Support SDK's request configuration (zendesk.support.request): builds
// the intent that opens one request; the SDK's screen is not served, so the intent only carries
// what it would show.
package zendesk.support.request

import android.content.Context
import android.content.Intent

class RequestConfiguration private constructor() {
    class Builder {
        private var requestId: String? = null
        private var subject: String? = null
        fun withRequestId(requestId: String?) = apply { this.requestId = requestId }
        fun withRequestSubject(subject: String?) = apply { this.subject = subject }
        fun deepLinkIntent(context: Context, backStackItems: Array<Intent>): Intent =
            Intent(ACTION_VIEW_REQUEST).setPackage(context.packageName)
                .putExtra(EXTRA_REQUEST_ID, requestId)
                .putExtra(EXTRA_SUBJECT, subject)
                .putExtra(EXTRA_BACK_STACK, backStackItems)
    }

    companion object {
        const val ACTION_VIEW_REQUEST = "zendesk.support.request.VIEW"
        const val EXTRA_REQUEST_ID = "zendesk.support.request.REQUEST_ID"
        const val EXTRA_SUBJECT = "zendesk.support.request.SUBJECT"
        const val EXTRA_BACK_STACK = "zendesk.support.request.BACK_STACK"
    }
}
