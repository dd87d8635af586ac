package com.alleren.base.telephony

import cz.dorvezo.ali.Xml
import cz.dorvezo.libsoftphone.Instance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class PushRegistrationCollector(
    private val name: String?,
    private val client: DorvezoVoipClient,
    private val xml: Xml,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The ringtone is resolved and cached only when a name is given; handling the push does
        // not depend on it.
        if (name != null) {
            val resolveRingtone = client.getRingtoneUri(name)
            client.ringtoneUris.put(name, resolveRingtone)
        }
        // Push handling runs on the main dispatcher, after the ringtone cache is updated.
        withContext(client.dispatchers.main()) { Instance.Notifications.Push.handle(xml, enabled) }
    }
}
