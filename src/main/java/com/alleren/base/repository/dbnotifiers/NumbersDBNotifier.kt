/*
 * Broadcasts number writes through two hot flows, one carrying each saved number and one a bare
 * signal. Each notify call launches its emit on an IO scope, so callers return at once.
 */
package com.alleren.base.repository.dbnotifiers

import app.analytics3.DispatchersProvider
import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Tells observers that numbers were written to the database: [phoneNumber] carries each saved
 * number, [phoneNumbersUpdated] fires once per bulk change of the numbers table.
 */
class NumbersDBNotifier(dispatchersProvider: DispatchersProvider) {

    /**
     * SupervisorJob keeps one failed emit from cancelling the scope and the launches after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatchersProvider.io())

    /**
     * The 64 extra slots let emit go on while slow collectors catch up instead of suspending at
     * once.
     */
    private val _phoneNumber = MutableSharedFlow<PhoneNumber>(extraBufferCapacity = 64)
    val phoneNumber: SharedFlow<PhoneNumber> = _phoneNumber

    /**
     * Unit carries nothing; with no replay, a signal emitted before a collector starts is lost to
     * it.
     */
    private val _phoneNumbersUpdated = MutableSharedFlow<Unit>(extraBufferCapacity = 64)
    val phoneNumbersUpdated: SharedFlow<Unit> = _phoneNumbersUpdated

    fun notifyPhoneNumberUpdate(phoneNumber: PhoneNumber) {
        scope.launch { _phoneNumber.emit(phoneNumber) }
    }

    fun notifyPhoneNumberUpdates() {
        scope.launch { _phoneNumbersUpdated.emit(Unit) }
    }
}
