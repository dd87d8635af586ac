/*
 * Tracks unsaved edits to a number's routing settings and sends submitted numbers to the
 * repository. applyPhoneNumber seeds both initialState and currentState. Text and switch handlers
 * replace currentState with a copy and post it, and hasChanges then compares it with initialState.
 * submitPhoneNumber feeds numberInput, whose switchMap calls the repository, and each emitted
 * resource passes through handleResource into resourceResult. Both lateinit states must be set by
 * applyPhoneNumber with a non-null number before any other handler runs.
 */
package com.alleren.base.number.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.settings.NumberSettingsRepository
import com.alleren.base.repository.settings.NumberSettingsResource

class NumberSettingsViewModel(
    repository: NumberSettingsRepository
) : ViewModel() {
    data class RalriVioScreenState(
        val isRalriVioSwitchEnabled: Boolean,
        val isRalriVioNumberSame: Boolean,
        val phoneNumber: String?
    ) {

        override fun toString(): String {
            return "RalriVioScreenState(isRalriVioSwitchEnabled=$isRalriVioSwitchEnabled, isRalriVioNumberSame=$isRalriVioNumberSame, phoneNumber=$phoneNumber)"
        }
    }

    private val numberInput = MutableLiveData<PhoneNumber>()
    @Suppress("UNCHECKED_CAST")
    private val routingResult = numberInput.switchMap {
        repository.updateRalriVio(it) as LiveData<NumberSettingsResource>
    }
    private val resourceMediator = MediatorLiveData<NumberSettingsResource>()
    val resourceResult: LiveData<NumberSettingsResource>
        get() = resourceMediator
    private val screenState = MutableLiveData<RalriVioScreenState>()
    /**
     * Data-class equality: retyping the exact original text with the switch unchanged restores
     * equality and yields false.
     */
    val hasChanges: LiveData<Boolean> = screenState.map { hasUnsavedChanges() }
    lateinit var currentState: RalriVioScreenState
    private lateinit var initialState: RalriVioScreenState
    var phoneNumber: PhoneNumber? = null
        private set


    init {
        resourceMediator.addSource(routingResult) {
            handleResource(it)
        }
    }

    private fun handleResource(it: NumberSettingsResource) {
        if (it.state == FetchResource.State.SUCCESS) {
            // Without a bridge number the routing number field is cleared
            if(phoneNumber?.bridgeTo == null) {
                currentState = currentState.copy(phoneNumber = "")
            }
            // The baseline takes the saved edits; a non-null returned number then replaces both
            // states, a null one leaves them.
            initialState = currentState.copy()
            applyPhoneNumber(it.data)
            screenState.postValue(currentState)
        }
        // Posted for every state, not only success, so observers also see non-success results.
        resourceMediator.postValue(it)
    }

    private fun hasUnsavedChanges(): Boolean {
        return initialState != currentState
    }

    fun onNumberTextChanged(text: String) {
        // Text edits are ignored while the switch is off.
        if (currentState.isRalriVioSwitchEnabled) {
            currentState = currentState.copy(
                isRalriVioNumberSame = text.equals(initialState.phoneNumber, false),
                phoneNumber = text
            )
            screenState.postValue(currentState)
        }
    }

    fun setRalriVioEnabled(checked: Boolean) {
        currentState = currentState.copy(
            isRalriVioSwitchEnabled = checked
        )
        screenState.postValue(currentState)
    }

    fun applyPhoneNumber(phoneNumber: PhoneNumber?) {
        this.phoneNumber = phoneNumber
        if (phoneNumber != null) {
            // Both flags start from isRalriVioEnabled, so the number counts as same exactly
            // when routing was on.
            initialState = RalriVioScreenState(
                phoneNumber.isRalriVioEnabled,
                phoneNumber.isRalriVioEnabled,
                phoneNumber.bridgeTo
            )
            currentState = initialState.copy()
            screenState.postValue(currentState)
        }
    }

    fun submitPhoneNumber(phoneNumber: PhoneNumber) {
        // LiveData.setValue must run on the main thread.
        numberInput.value = phoneNumber
    }
}
