/*
 * Saves phone number entities. Each entity passed to savePhoneNumber switches saveResult to the
 * repository's update stream for it, so observers see results only for the latest save, and only
 * while saveResult is observed.
 */
package autoreply

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.settings.NumberSettingsRepository

class PhoneNumberViewModel(repository: NumberSettingsRepository) : ViewModel() {

    var phoneNumber: PhoneNumber? = null

    private val phoneNumberSource = MutableLiveData<PhoneNumber>()

    val saveResult = phoneNumberSource.switchMap {
        repository.updatePhoneNumber(it)
    }

    fun savePhoneNumber(phoneNumber: PhoneNumber) {
        phoneNumberSource.postValue(phoneNumber)
    }
}
