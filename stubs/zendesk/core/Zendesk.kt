// A stand-in for the Zendesk Core SDK (zendesk.core): set-up, user identity and push registration.
// The Zendesk SDK is not served; this keeps the state locally and talks to no server.
package zendesk.core

import android.content.Context
import com.zendesk.service.ZendeskCallback

/** Who the user is for Zendesk. */
interface Identity

class JwtIdentity(val jwtUserIdentifier: String) : Identity

class AnonymousIdentity private constructor(val email: String?, val name: String?) : Identity {
    class Builder {
        private var email: String? = null
        private var name: String? = null
        fun withEmailIdentifier(email: String?) = apply { this.email = email }
        fun withNameIdentifier(name: String?) = apply { this.name = name }
        fun build() = AnonymousIdentity(email, name)
    }
}

/** Registers this device's push token with Zendesk. */
class PushRegistrationProvider internal constructor() {
    var registeredIdentifier: String? = null
        private set

    val isRegisteredForPush: Boolean
        get() = registeredIdentifier != null

    /**
     * Calls back before returning and accepts any identifier, while the SDK answers only after its
     * server call.
     */
    fun registerWithDeviceIdentifier(identifier: String, callback: ZendeskCallback<String>?) {
        registeredIdentifier = identifier
        callback?.onSuccess(identifier)
    }

    fun unregisterDevice(callback: ZendeskCallback<Void?>?) {
        registeredIdentifier = null
        callback?.onSuccess(null)
    }
}

class ProviderStore internal constructor() {
    private val pushRegistrationProvider = PushRegistrationProvider()
    fun pushRegistrationProvider(): PushRegistrationProvider = pushRegistrationProvider
}

enum class Zendesk {
    INSTANCE;

    var context: Context? = null
        private set
    var zendeskUrl: String? = null
        private set
    var applicationId: String? = null
        private set
    var oauthClientId: String? = null
        private set
    var identity: Identity? = null
        private set
    private var providerStore: ProviderStore? = null

    val isInitialized: Boolean
        get() = providerStore != null

    fun init(context: Context, zendeskUrl: String, applicationId: String, oauthClientId: String) {
        this.context = context.applicationContext
        this.zendeskUrl = zendeskUrl
        this.applicationId = applicationId
        this.oauthClientId = oauthClientId
        if (providerStore == null) providerStore = ProviderStore()
    }

    fun setIdentity(identity: Identity) {
        this.identity = identity
    }

    /** Null until [init] has run, as in the SDK. */
    fun provider(): ProviderStore? = providerStore
}
