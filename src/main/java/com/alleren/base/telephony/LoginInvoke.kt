package com.alleren.base.telephony

import kotlinx.coroutines.CoroutineScope

internal class LoginInvoke(
    private val client: DorvezoVoipClient
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The routes result is returned untyped, as Any?.
        return client.appCallHooks.fetchRoutes()
    }
}
