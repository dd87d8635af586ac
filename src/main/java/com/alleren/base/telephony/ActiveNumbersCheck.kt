/*
 * A suspend function object that asks the client's call hooks whether any active number exists.
 * The scope argument is not used.
 */
package com.alleren.base.telephony

import kotlinx.coroutines.CoroutineScope

internal class ActiveNumbersCheck(
    private val client: DorvezoVoipClient
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Whether the account has an active number that takes calls.
        return client.appCallHooks.hasActiveNumbers()
    }
}
