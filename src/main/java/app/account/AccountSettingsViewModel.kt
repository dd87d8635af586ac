/*
 * Turns account actions from the screen into repository calls whose results come back as LiveData.
 * Each public method posts its arguments to a private trigger, and switchMap passes each trigger
 * value to the repository and forwards the LiveData it returns. A new trigger value drops the
 * previous inner source, so only the latest request's result reaches observers. postValue hands
 * the value to the main thread later, so several calls made close together may arrive as just the
 * last one.
 */
package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.billing4.BillingRepository
import com.alleren.base.settings.account.AccountSettingsRepository

class AccountSettingsViewModel(
    private val accountSettingsRepository: AccountSettingsRepository,
    private val billingRepository: BillingRepository
) : ViewModel() {

    private val passwordTrigger = MutableLiveData<UpdatePasswordParams>()
    val passwordResult = passwordTrigger.switchMap { params ->
        accountSettingsRepository.changePassword(params.currentPassword, params.newPassword, params.confirmNewPassword, viewModelScope.coroutineContext)
    }

    private val usernameTrigger = MutableLiveData<UpdateUsernameParams>()
    val usernameResult = usernameTrigger.switchMap { params ->
        accountSettingsRepository.changeUsername(params.username, params.confirmUsername, params.currentPassword, viewModelScope.coroutineContext)
    }

    /**
     * The trigger carries no data, but posting null still counts as a new value, so each refresh
     * calls restoreAccountSubscriptions again.
     */
    private val subscriptionTrigger = MutableLiveData<Void?>()
    val subscriptionResult = subscriptionTrigger.switchMap {
        billingRepository.restoreAccountSubscriptions()
    }

    fun refreshSubscription() {
        subscriptionTrigger.postValue(null)
    }

    fun updateUsername(username: String, confirmUsername: String, password: String) {
        usernameTrigger.postValue(UpdateUsernameParams(username, confirmUsername, password))
    }

    fun updatePassword(currentPassword: String, newPassword: String, confirmNewPassword: String) {
        passwordTrigger.postValue(UpdatePasswordParams(currentPassword, newPassword, confirmNewPassword))
    }

    data class UpdatePasswordParams(
        val currentPassword: String,
        val newPassword: String,
        val confirmNewPassword: String
    )

    data class UpdateUsernameParams(
        val username: String,
        val confirmUsername: String,
        val currentPassword: String
    )

}
