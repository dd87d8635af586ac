/*
 * Lists, selects and saves either ring tones or text tones for a phone number, with isRingtone
 * choosing which one in every path. Tones load on an IO thread into a LiveData list. setTone
 * writes the choice to the local database and logs it. savePhoneNumber goes through the repository
 * update stream, and settingsResult logs each successful update as a side effect of being
 * observed.
 */
package autoreply

import com.alleren.base.repository.settings.NumberSettingsResource
import app.analytics4.AnalyticsLogger
import android.media.RingtoneManager
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.velvato.maelstrom.models.eventTypes.GenericEventBuilder
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.settings.NumberSettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RingtoneViewModel(val repository: NumberSettingsRepository) : ViewModel() {
    var phoneNumber: PhoneNumber? = null
    /**
     * Also picks the analytics event and field names in trackToneChange.
     */
    var isRingtone: Boolean = true

    private val phoneNumberSource = MutableLiveData<PhoneNumber>()

    @Suppress("UNCHECKED_CAST")
    private val savedNumber = phoneNumberSource.switchMap {
        repository.updatePhoneNumber(it) as LiveData<NumberSettingsResource>
    }

    /**
     * The analytics logging here runs only while settingsResult has an observer, and it runs once
     * per success emission.
     */
    val settingsResult = savedNumber.map { resource ->
        val number = resource.data

        if (resource.state == FetchResource.State.SUCCESS && number != null) {
            trackToneChange(number)
        }

        resource
    }

    private val ringToneDataList = MutableLiveData<List<RingToneData>>()

    fun getRingToneData(): LiveData<List<RingToneData>> = ringToneDataList

    fun savePhoneNumber(phoneNumber: PhoneNumber) {
        phoneNumberSource.postValue(phoneNumber)
    }

    /**
     * The selected tone on the number must be non-null, or the !! throws a NullPointerException.
     */
    private fun trackToneChange(number: PhoneNumber) {
        val eventName = if (isRingtone) "PHONE_RINGTONE_CHANGE" else "PHONE_TEXTTONE_CHANGE"
        val fieldName = if (isRingtone) "ringTone" else "textTone"

        val fieldVal = if (isRingtone) {
            number.ringTone
        } else {
            number.textTone
        }

        AnalyticsLogger.logEvent(eventName, GenericEventBuilder()
                .setStringFieldName(fieldName)
                .setStringField(fieldVal!!)
                .setBoolFieldName("isVibrateEnable")
                .setBoolfield(number.vibrates)
                .createGenericEvent())
    }

    /**
     * The repository query runs on Dispatchers.IO, and the list is posted back for the UI.
     */
    fun loadRingToneList(ringtoneManager: RingtoneManager, packageName: String) = viewModelScope.launch {
        val listOfData = withContext(Dispatchers.IO) {
            repository.getRingToneDataList(ringtoneManager, packageName, isRingtone)
        }

        ringToneDataList.postValue(listOfData)
    }

    /**
     * Writes straight to the database without going through settingsResult, so it logs the change
     * itself.
     */
    fun setTone(number: PhoneNumber, toneUri: Uri) {
        if (isRingtone) {
            number.setRingTone(toneUri.toString())
        } else {
            number.setTextTone(toneUri.toString())
        }

        repository.updateNumberToDB(number)

        val ringToneData = ringToneDataList.value
        if (ringToneData != null && ringToneData.isNotEmpty()) {
            // Reposts the same list so its observers run again after the tone change. Nothing is
            // posted when the list is empty or not loaded yet.
            ringToneDataList.postValue(ringToneDataList.value)
        }

        trackToneChange(number)
    }
}
