/*
 * Decides where the app opens: an unauthorized account goes to registration, an authorized one
 * still in onboarding goes to registration in onboarding mode, and any other goes to the main
 * application. Authorization is read on the IO dispatcher.
 */
package com.alleren.base.landing

import androidx.lifecycle.ViewModel
import com.alleren.base.repository.AccountManager
import app.analytics3.DispatchersProvider
import kotlinx.coroutines.withContext
import onboarding.OnboardingProgressionUseCase
import app.entry.Destination
import app.entry.OnboardingMode

class SplashRoutingViewModel(
    private val accountManager: AccountManager,
    private val onboardingProgressionUseCase: OnboardingProgressionUseCase,
    private val dispatchersProvider: DispatchersProvider,
) : ViewModel() {
    suspend fun getRootDestination(): Destination {
        val isAuthorized = isAccountAuthorized()
        if (!isAuthorized) {
            return Destination.Registration()
        }
        // Only reached when authorized, so onboarding state is never consulted for signed-out
        // users.
        if (onboardingProgressionUseCase.isOnboardingInProgress()) {
            return Destination.Registration(
                entryPoint = OnboardingMode.Onboarding,
            )
        }
        return Destination.MainApplication
    }

    suspend fun isAccountAuthorized(): Boolean = withContext(dispatchersProvider.io()) {
        accountManager.isAuthorized()
    }
}
