/*
 * A ViewModel that exposes the repository's number flow as its number property.
 */
package numberdetail

import androidx.lifecycle.ViewModel
import app.analytics4.AnalyticsTracker
import com.alleren.base.repository.AllerenSettings
import com.alleren.base.repository.PhoneNumberRepository
import com.alleren.base.repository.database.entities.PhoneNumber
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared by the screens of one number (activity scope): the selected number, reloaded from the database
 * whenever the numbers change.
 */
class NumberDetailViewModel(
    private val analyticsTracker: AnalyticsTracker,
    private val phoneNumberRepository: PhoneNumberRepository,
    private val settings: AllerenSettings
) : ViewModel() {

    /**
     * Obtained once, when the view model is built, so every reader shares the same StateFlow. The
     * type allows null, so screens must handle the case where no number is present.
     */
    val number: StateFlow<PhoneNumber?> = phoneNumberRepository.getPhoneNumberUpdated()
}
