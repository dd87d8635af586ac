/*
 * Wraps an action flow so that every collect call collects the upstream anew and forwards the
 * matching actions in their original order, on the collector's own coroutine.
 */
package com.alleren.shared.registration.emailverification

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the DoAfterVerification actions of the upstream flow.
private class EmailVerificationViewModelDoAfterVerificationFlow(
    private val upstream: Flow<EmailVerificationViewControllingAction>,
) : Flow<EmailVerificationViewControllingAction.DoAfterVerification> {

    override suspend fun collect(
        collector: FlowCollector<EmailVerificationViewControllingAction.DoAfterVerification>,
    ) {
        upstream.collect { action ->
            if (action is EmailVerificationViewControllingAction.DoAfterVerification) {
                // Emit suspends inside the upstream lambda, so the upstream waits until the
                // downstream has handled each action.
                collector.emit(action)
            }
        }
    }
}
