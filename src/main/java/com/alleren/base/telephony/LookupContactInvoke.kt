package com.alleren.base.telephony

import kotlinx.coroutines.CoroutineScope

internal class LookupContactInvoke(
    private val client: DorvezoVoipClient
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // A null callInfo passes a null number to acceptCall and does not stop here.
        val number = client.callInfo?.number
        return client.appCallHooks.acceptCall(number)
    }
}
