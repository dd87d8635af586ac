/*
 * Subclasses decide what to do with the refreshed number, while the base class owns the lookup and
 * its threading.
 */
package com.alleren.base.core.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A view model of one of the account's numbers: [loadPhoneNumber] reads the number again from the
 * database (off the main thread) and hands the stored copy to [onPhoneNumberLoaded] on the main thread.
 */
abstract class BaseNumberViewModel(protected val numbersDBTransaction: NumbersDBTransaction) : ViewModel() {

    protected abstract fun onPhoneNumberLoaded(phoneNumber: PhoneNumber)

    fun loadPhoneNumber(phoneNumber: PhoneNumber) {
        // Runs in viewModelScope, so a lookup still in progress when the view model is cleared is
        // cancelled and never reaches onPhoneNumberLoaded.
        viewModelScope.launch {
            // A number whose id is null is never looked up, so the callback is skipped.
            val stored = withContext(Dispatchers.IO) { phoneNumber.id?.let { numbersDBTransaction.findById(it) } }
            // A number that is no longer stored leaves the shown one as it is.
            stored?.let { onPhoneNumberLoaded(it) }
        }
    }
}
