/*
 * A suspend function object that asks the client's call hooks for the active number matching the
 * current call's number. The scope argument is not used.
 */
package com.alleren.base.telephony

import kotlinx.coroutines.CoroutineScope

internal class ActiveNumberLookup(
    private val client: DorvezoVoipClient
) : suspend (CoroutineScope) -> String? {

    override suspend fun invoke(scope: CoroutineScope): String? {
        // A null callInfo passes a null number to findActiveNumber and does not stop here.
        val number = client.getCallInfo()?.number
        return client.appCallHooks.findActiveNumber(number)
    }
}
