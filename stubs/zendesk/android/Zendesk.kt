// A stand-in for the Zendesk Messaging SDK's entry point (zendesk.android.Zendesk); the SDK is not
// served. initialize() succeeds at once; the conversation screen is recorded, not shown.
package zendesk.android

import android.content.Context
import zendesk.android.messaging.Messaging
import zendesk.android.messaging.MessagingFactory

fun interface SuccessCallback<T> {
    fun onSuccess(value: T)
}

fun interface FailureCallback<E> {
    fun onFailure(error: E)
}

class Zendesk private constructor(val channelKey: String, private val messaging: Messaging) {
    var isLoggedOut = false
        private set

    fun messaging(): Messaging = messaging

    fun logout() {
        isLoggedOut = true
    }

    companion object {
        private var current: Zendesk? = null

        @JvmStatic
        fun initialize(
            context: Context,
            channelKey: String,
            successCallback: SuccessCallback<Zendesk>,
            failureCallback: FailureCallback<Throwable>,
            messagingFactory: MessagingFactory,
        ) {
            // The SDK reports the outcome later, after contacting its server. This stub calls
            // successCallback before returning and never calls failureCallback.
            val zendesk = Zendesk(channelKey, messagingFactory.create())
            current = zendesk
            successCallback.onSuccess(zendesk)
        }

        /** Throws until [initialize] has succeeded, as in the SDK. */
        @JvmStatic
        fun instance(): Zendesk = current ?: throw IllegalStateException("Zendesk is not initialized")
    }
}
