/*
 * Holds the selected phone number in a state flow and offers database lookups for numbers. Callers
 * push a number with setCurrentPhoneNumber. A derived flow is built from that selection with
 * transformLatest, shared eagerly on the main dispatcher and returned by getPhoneNumberUpdated.
 * The suspend lookups move their database calls to the IO dispatcher, while getPhoneNumberByIdSync
 * runs on the caller's thread.
 */
package com.alleren.base.repository

import app.analytics3.DispatchersProvider
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class PhoneNumberRepository(private val numbersDBTransaction: NumbersDBTransaction, @OptIn(ExperimentalCoroutinesApi::class) numbersDBNotifier: NumbersDBNotifier, private val dispatchersProvider: DispatchersProvider) {

    /**
     * Must stay declared above phoneNumberUpdated, because property initializers run in order and
     * that flow reads phoneNumber while the object is being constructed.
     */
    private val _phoneNumber = MutableStateFlow<PhoneNumber?>(null)
    val phoneNumber: StateFlow<PhoneNumber?> = _phoneNumber

    // Re-reads the current number from the database whenever the notifier reports an update
    @OptIn(ExperimentalCoroutinesApi::class)
    private val phoneNumberUpdated: StateFlow<PhoneNumber?> = phoneNumber.transformLatest(
        PhoneNumberUpdatedTransform(numbersDBNotifier, this)
    ).stateIn(CoroutineScope(dispatchersProvider.main()), SharingStarted.Eagerly, phoneNumber.value)


    fun setCurrentPhoneNumber(phoneNumber: PhoneNumber) {
        // StateFlow ignores a value equal to the current one, so setting the same number again
        // does not restart the transformLatest block.
        this._phoneNumber.value = phoneNumber
    }

    suspend fun getPhoneNumberById(numberId: String) = withContext(dispatchersProvider.io()) {
        numbersDBTransaction.findById(numberId)
    }

    fun getPhoneNumberByIdSync(numberId: String): PhoneNumber? {
        return numbersDBTransaction.findById(numberId)
    }

    fun getPhoneNumberUpdated(): StateFlow<PhoneNumber?> {
        return phoneNumberUpdated
    }

    suspend fun getVerifiedActiveNumbersForCall(): List<PhoneNumber> = withContext(dispatchersProvider.io()) {
        numbersDBTransaction.getVerifiedActiveNumbersForCall()
    }

    suspend fun getVerifiedActiveNumbersForSMS(): List<PhoneNumber> = withContext(dispatchersProvider.io()) {
        numbersDBTransaction.getVerifiedActiveNumbersForSMS()
    }

    suspend fun hasActiveNumbers(): Boolean {
        return withContext(dispatchersProvider.io()) {
            // True only when at least one active number of this type exists.
            numbersDBTransaction.findByTypeActive(PhoneNumber.Type.twilio).isNotEmpty()
        }
    }

}
