/*
 * Handles one incoming push payload as a suspending function value. When a callee number is known,
 * it first looks up that number's ringtone URI and stores it in client.ringtoneUris. It then
 * passes the Xml payload and its priority flag to the Instance push handler on the main
 * dispatcher.
 */
package com.alleren.base.telephony

import cz.dorvezo.ali.Xml
import cz.dorvezo.libsoftphone.Instance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class PushMessageHandler(
    private val calleeNumber: String?,
    private val client: DorvezoVoipClient,
    private val xml: Xml,
    private val isHighPriority: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The ringtone is resolved and cached only when a callee number is given; handling the
        // push does not depend on it.
        if (calleeNumber != null) {
            val ringtoneUri = client.getRingtoneUri(calleeNumber)
            client.ringtoneUris.put(calleeNumber, ringtoneUri)
        }
        // Push handling runs on the main dispatcher, after the ringtone cache is updated.
        withContext(client.dispatchers.main()) { Instance.Notifications.Push.handle(xml, isHighPriority) }
    }
}
