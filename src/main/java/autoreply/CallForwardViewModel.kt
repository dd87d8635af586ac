/*
 * Edits and saves a phone number's call-forward settings. Assigning phoneNumber builds the initial
 * and current screen states. The setters change only currentState, and isDirty compares it with
 * initialState. save() validates the number and writes it onto the entity, then pushes the entity
 * into phoneNumberSource. That switches to the repository's update stream, whose results
 * handleSettingsResource turns into saveResult events. phoneNumber must be assigned before any
 * setter, isDirty or save, because both states are lateinit and throw until then.
 */
package autoreply

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.alleren.base.core.util.PhoneNumberUtils
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.settings.NumberSettingsRepository
import com.alleren.base.repository.settings.NumberSettingsResource
import java.util.Locale

class CallForwardViewModel(repository: NumberSettingsRepository): ViewModel() {

    private val saveOpResult = MediatorLiveData<SaveOpResource>()

    lateinit var currentState: CallForwardScreenState

    lateinit var initialState: CallForwardScreenState

    /**
     * Each non-null assignment resets both states from the entity, which drops any unsaved edits;
     * assigning null keeps the old states.
     */
    var phoneNumber: PhoneNumber? = null
        set(value) {
            field = value

            value?.let {
                val isEnabled = it.isCallForwardEnabled

                initialState = CallForwardScreenState(
                        isEnabled,
                        if (isEnabled) it.getForwardCallerId() else true,
                        it.getForwardTo()
                )

                currentState = initialState.copy()
                stateLive.postValue(currentState)
            }
        }

    private val phoneNumberSource = MutableLiveData<PhoneNumber>()

    private val stateLive = MutableLiveData<CallForwardScreenState>()

    /**
     * Recomputed on every state post; isDirty needs initialState, which is always set before the
     * first post.
     */
    val hasChanges: LiveData<Boolean> = stateLive.map { this.isDirty() }

    init {
        @Suppress("UNCHECKED_CAST")
        val successResult = phoneNumberSource.switchMap {
            repository.updatePhoneNumber(it) as LiveData<NumberSettingsResource>
        }

        saveOpResult.addSource(successResult) {
            handleSettingsResource(it)
        }
    }

    val saveResult: LiveData<SaveOpResource>
        get() = saveOpResult

    private fun handleSettingsResource(resource: NumberSettingsResource) {
        when (resource.state) {
            FetchResource.State.SUCCESS -> {
                // Normalises the disabled state so a later comparison does not see a leftover
                // number.
                if (currentState.isCallForwardEnabled.not()) {
                    // Use an empty forward number while call forwarding is disabled
                    currentState = currentState.copy(phoneNumber = "")
                }

                initialState = currentState.copy()

                // A non-null entity reruns the setter, which rebuilds both states from what the
                // server stored. A null entity leaves the states just set above.
                phoneNumber = resource.data
                stateLive.postValue(currentState)
                saveOpResult.postValue(SaveOpResource(SaveOpState.SUCCESS))
            }
            FetchResource.State.LOADING -> {
                saveOpResult.postValue(SaveOpResource(SaveOpState.LOADING))
            }
            else -> {
                // applyToPhoneNumber changed the entity before saving, so a failure puts its
                // forward number and caller-ID flag back to the last saved values.
                phoneNumber?.apply {
                    setForwardTo(initialState.phoneNumber)
                    setForwardCallerId(initialState.isForwardIncomingCallerId)
                }

                saveOpResult.postValue(SaveOpResource(SaveOpState.ERROR, errorResponse = resource.errorResponse))
            }
        }
    }

    private fun applyToPhoneNumber(forwardIncomingCallerId: Boolean, phoneNumber: String?) {
        // Nothing is saved when no entity has been assigned.
        val localPhoneNumber = this.phoneNumber ?: return

        localPhoneNumber.apply {
            setForwardTo(phoneNumber)
            setForwardCallerId(forwardIncomingCallerId)
        }

        // Triggers the update stream built in init; the result arrives through
        // handleSettingsResource.
        phoneNumberSource.postValue(localPhoneNumber)
    }

    /**
     * For example, if the initial and current states are both enabled but have different numbers,
     * this returns true. If both are disabled, a different number or caller-ID flag is ignored and
     * it returns false.
     */
    fun isDirty(): Boolean {
        if (initialState.isCallForwardEnabled != currentState.isCallForwardEnabled) {
            return true
        }

        return if (currentState.isCallForwardEnabled.not())
            false
        else
            initialState != currentState
    }

    fun save() {
        // Do nothing if not dirty
        if (isDirty().not()) {
            return
        }

        // Normalised using the device's default country, so a local number is read in that
        // country's format.
        val validForwardPhoneNumber = PhoneNumberUtils.toValidNumber(currentState.phoneNumber, Locale.getDefault().country)

        // If disabling call forwarding then just set variables and save
        if (currentState.isCallForwardEnabled.not()) {
            // Disabling clears the forward number and caller-ID flag on the entity.
            applyToPhoneNumber(false, null)
            return
        } else {
            // Invalid number
            if (currentState.phoneNumber != null && currentState.phoneNumber?.let { PhoneNumberUtils.isValid(it) } != true
                    || validForwardPhoneNumber == null)
            {
                // Reached when a non-null entered number fails isValid, or when normalisation
                // returns null. Nothing is saved in either case.
                saveOpResult.postValue(SaveOpResource(SaveOpState.INVALID_NUMBER))
                return
            }

            // The normalised number, not the raw entry, is what gets stored.
            applyToPhoneNumber(currentState.isForwardIncomingCallerId, validForwardPhoneNumber)
        }
    }

    fun setCallForwardEnabled(enable: Boolean) {
        currentState = currentState.copy(isCallForwardEnabled = enable)
        stateLive.postValue(currentState)
    }

    fun setForwardIncomingCallerId(enable: Boolean) {
        currentState = currentState.copy(isForwardIncomingCallerId = enable)
        stateLive.postValue(currentState)
    }

    fun setForwardNumber(phoneNumber: String?) {
        currentState = currentState.copy(phoneNumber = phoneNumber)
        stateLive.postValue(currentState)
    }
}
