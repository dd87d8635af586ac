// A stand-in for the Zendesk Messaging SDK's messaging entry (zendesk.android.messaging): the
// conversation screen is recorded, not shown.
package zendesk.android.messaging

import android.content.Context

interface MessagingFactory {
    fun create(): Messaging
}

class Messaging {
    var shownCount = 0
        private set

    fun showMessaging(context: Context) {
        shownCount++
    }
}
