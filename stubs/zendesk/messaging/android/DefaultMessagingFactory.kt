// A stand-in for the Zendesk Messaging SDK's factory (zendesk.messaging.android); the SDK is not served.
package zendesk.messaging.android

import zendesk.android.messaging.Messaging
import zendesk.android.messaging.MessagingFactory

class DefaultMessagingFactory : MessagingFactory {
    override fun create(): Messaging = Messaging()
}
