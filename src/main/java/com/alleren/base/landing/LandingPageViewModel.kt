package com.alleren.base.landing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alleren.base.core.platform.sync.SyncManager
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.AllerenSettings

class LandingPageViewModel(
    private val allerenSettings: AllerenSettings,
    accountManager: AccountManager,
    syncManager: SyncManager,
) : ViewModel() {
    var isLoginOrSignupInProgress: Boolean = false
    var username: String = ""
        private set
    var password: String = ""
        private set
    var loginFinishStatus: LiveData<Boolean>? = null

    init {
        val account = accountManager.getAccount()
        // loginFinishStatus is chosen once, at construction, so a sync that finishes later is seen
        // only through the sync manager's LiveData, not by re-reading the account.
        loginFinishStatus = if (account != null && account.isCompletedFirstSync()) {
            // the account has already finished its first sync, so just go ahead and load up the main screen
            MutableLiveData(true)
        } else {
            // otherwise wait for the sync manager to report when the first sync has finished
            syncManager.getSyncFinishStatus()
        }
    }

    /**
     * This resets both fields to empty strings; isLoginOrSignupInProgress and loginFinishStatus
     * are left as they are.
     */
    fun clearCredentials() {
        username = ""
        clearPassword()
    }

    fun clearPassword() {
        password = ""
    }

    /**
     * A null password is stored as an empty string, so password is never null.
     */
    fun setPassword(password: String?) {
        this.password = password.orEmpty()
    }

    fun setUsername(username: String?) {
        this.username = username.orEmpty()
    }
}
