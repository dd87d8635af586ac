/*
 * Starts the marketing status check when the view model is created and republishes each emitted
 * resource through LiveData, so observers see loading and then the result. The origin depends on
 * whether an account exists at that moment: none means signup.
 */
package com.alleren.base.landing.signup.tos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alleren.base.repository.AccountManager
import kotlinx.coroutines.launch

class TOSViewModel(
        accountManager: AccountManager,
        marketingStatusUseCase: MarketingStatusUseCase
): ViewModel() {
    private val _marketingStatus = MutableLiveData<MarketingStatusResource>()
    val marketingStatus: LiveData<MarketingStatusResource> = _marketingStatus

    init {
        viewModelScope.launch {
            marketingStatusUseCase.precheckMarketingStatus(
                    if (accountManager.account == null) MarketingStatusCheckOrigin.SIGNUP else MarketingStatusCheckOrigin.EXISTING_USER
            ).collect {
                _marketingStatus.value = it
            }
        }
    }
}
