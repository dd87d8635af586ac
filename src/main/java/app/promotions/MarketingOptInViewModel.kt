/*
 * Exposes the account's marketing opt-in flag and sends changes to it through the settings
 * repository. Every FetchResultState the update emits is republished on LiveData for the screen to
 * observe.
 */
package app.promotions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alleren.base.repository.AccountManager
import com.alleren.base.settings.account.AccountSettingsRepository
import kotlinx.coroutines.launch

class MarketingOptInViewModel(
  private val accountManager: AccountManager,
  private val repository: AccountSettingsRepository
) : ViewModel() {

  private val marketingState = MutableLiveData<FetchResultState>()
  val marketingStateLive: LiveData<FetchResultState> = marketingState

  /**
   * Returns false when no account is loaded.
   */
  fun isMarketingEnabled(): Boolean =
    accountManager.account?.hasMarketing ?: false

  fun setMarketingEnabled(enabled: Boolean) {
    viewModelScope.launch {
      // Collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
      repository.updateMarketing(enabled).collect { state ->
        marketingState.value = state
      }
    }
  }
}
